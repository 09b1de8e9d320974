package com.google.home.google

import com.google.android.gms.internal.home.zzamx
import com.google.android.gms.internal.home.zzamy

/**
 * The namespace, variables, and functions for the "VoiceStarterTrait" Device Trait.
 */
public class VoiceStarterTrait {

    
    /**
    * A list of variables that represent the description for the VoiceStarterTrait.
    */
    public interface Attributes {
        /**
         * The list of queries reserved by the device.
         */
        public val reservedQueriesList: List<String>

        /** A parsing companion for the [VoiceStarterTrait] [Attributes]. */
        @Suppress("KDocUnresolvedReference")
        public companion object : Parser<Attributes> {
            override fun encode(payload: Attributes): ByteArray =
                zzamy.zzc()
                    .apply {
                        // The whole list is handed over in one call without a null check, since
                        // reservedQueriesList cannot be null. An empty list is passed as it is.
                        zza(payload.reservedQueriesList)
                    }
                    .zzJ()
                    .zzac()

            override fun parseFrom(byteArray: ByteArray): Attributes =
                zzamy.zzb(byteArray)
                    .run {
                        // Only the reserved query list is read back, because it is the only
                        // property Attributes declares.
                        AttributesImpl(
                            reservedQueriesList = this.zza(),
                        )
                    }
        }
    }

    /**
     * The class is open so MutableAttributes can extend it and copy another instance's list
     * through this constructor.
     */
    public open class AttributesImpl(
        override val reservedQueriesList: List<String>,
    ) : Attributes

    /**
     * An implementation of [Attributes] that copies the values of another [Attributes].
     */
    public class MutableAttributes(
        attributes: Attributes,
    ) : AttributesImpl(
        reservedQueriesList = attributes.reservedQueriesList,
    )

    /**
     * An event carrying a query string.
     */
    public interface OkGoogleEvent {
        /**
         * The query string, if any.
         */
        public val query: String?
    }

    /**
     * This is a plain class, not a data class, so equality is by identity.
     */
    public class OkGoogleEventImpl(
        override val query: String?,
    ) : OkGoogleEvent {

        /** A parsing companion for the [VoiceStarterTrait] [OkGoogleEvent]. */
        @Suppress("KDocUnresolvedReference")
        public companion object : Parser<OkGoogleEvent> {
            /** The unique identifier for the associated trait. */
            public const val ID: String = "home.platform.traits.VoiceStarterTrait.OkGoogleEvent"

            override fun encode(payload: OkGoogleEvent): ByteArray =
                zzamx.zzc()
                    .apply {
                        // zza is never called with null. A null query leaves the builder
                        // untouched.
                        payload.query?.also(::zza)
                    }
                    .zzJ()
                    .zzac()

            override fun parseFrom(byteArray: ByteArray): OkGoogleEvent =
                zzamx.zzb(byteArray)
                    .run {
                        OkGoogleEventImpl(
                            query = this.zza(),
                        )
                    }
        }
    }

    /**
     * This is the trait-level ID, distinct from the OkGoogleEvent ID above.
     */
    public companion object {
        /** The unique identifier for the associated trait. */
        public const val ID: String = "home.platform.traits.VoiceStarterTrait"

    }
}
