package com.google.home.google

import com.google.android.gms.internal.home.zzaof

/**
 * The namespace, variables, and functions for the "VideoAnalysisTrait" Device Trait.
 */
public class VideoAnalysisTrait {

    /**
     * A list of variables that represent the description for the VideoAnalysisTrait.
     */
    public interface Attributes {
        /** A parsing companion for the [VideoAnalysisTrait] [Attributes]. */
        @Suppress("KDocUnresolvedReference")
        public companion object : Parser<Attributes> {
            // This trait has no attributes, so nothing is written or read.
            override fun encode(payload: Attributes): ByteArray = ByteArray(0)

            /**
             * The input bytes are ignored. Every call returns a new empty instance, even for empty
             * or malformed input.
             */
            override fun parseFrom(byteArray: ByteArray): Attributes = AttributesImpl()
        }
    }

    public class AttributesImpl(
    ) : Attributes

    /**
     * An implementation of [Attributes].
     */
    public class MutableAttributes(
    ) : Attributes

    /**
     * An event carrying a query string.
     */
    public interface QueryMatchedEvent {
        /** The query string, if any. */
        public val query: String?
    }

    /**
     * This is a plain class, not a data class, so two instances with the same query are not equal.
     */
    public class QueryMatchedEventImpl(
        override val query: String?,
    ) : QueryMatchedEvent {

        /** A parsing companion for the [VideoAnalysisTrait] [QueryMatchedEvent]. */
        @Suppress("KDocUnresolvedReference")
        public companion object : Parser<QueryMatchedEvent> {
            /** The unique identifier for the associated trait. */
            public const val ID: String =
                "home.platform.traits.camera.VideoAnalysisTrait.QueryMatchedEvent"

            override fun encode(payload: QueryMatchedEvent): ByteArray =
                zzaof.zzc()
                    .apply {
                        // zza is never called with null. A null query leaves the builder
                        // untouched.
                        payload.query?.also(::zza)
                    }
                    .zzJ()
                    .zzac()

            override fun parseFrom(byteArray: ByteArray): QueryMatchedEvent =
                zzaof.zzb(byteArray)
                    .run {
                        QueryMatchedEventImpl(
                            query = this.zza(),
                        )
                    }
        }
    }

    /**
     * This is the trait-level ID, distinct from the event ID in QueryMatchedEventImpl.
     */
    public companion object {
        /** The unique identifier for the associated trait. */
        public const val ID: String = "home.platform.traits.camera.VideoAnalysisTrait"

    }
}
