/*
 * Models a phone device type whose only trait is Geofence, read lazily from a TraitProvider. The
 * private Factory requires Geofence. Its createType builds the metadata from the provider's
 * Geofence metadata and wraps the same provider in a GoogleTraits holder. The public companion
 * delegates to that Factory, and each device returns it as its factory.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

public class GooglePhoneDevice(
    metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
    public override val metadata: DeviceType.Metadata = metadata

    override val factory: DeviceTypeFactory<GooglePhoneDevice> = Companion

    /**
     * Requires base DeviceType equality first, then equal holders and equal metadata; comparing
     * the holders resolves the lazy geofence on both sides.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GooglePhoneDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    /**
     * Depends only on the holder, which keeps it consistent with equals, since equals also
     * requires equal holders.
     */
    override fun hashCode(): Int = 1 + googleTraits.hashCode()

    override fun toString(): String =
        buildString {
            append("GooglePhoneDevice(metadata=")
            append(metadata)
            append(",")
            append("googleTraits=")
            append(googleTraits)
            append("(geofence=")
            append(googleTraits)
            append(".geofence,),)")
        }

    public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
        /**
         * Looked up once on first read and cached; the value is null when the provider has no
         * Geofence trait.
         */
        public val geofence: Geofence? by lazy { traitProvider.trait(Geofence.Companion) as Geofence? }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleTraits) return false
            if (geofence != other.geofence) return false
            return true
        }

        /**
         * Gives 1 when geofence is null, because a null hashes as 0.
         */
        override fun hashCode(): Int = 1 + geofence.hashCode()

        override fun toString(): String =
            buildString {
                append("GoogleTraits(")
                append("geofence=")
                append(geofence)
                append(",")
                append(")")
            }
    }

    @Suppress("LeakingThis")
    private object Factory : MatterDeviceTypeFactory<GooglePhoneDevice>(
        Id(TYPE_ID),
        requiredTraits = listOf(Geofence),
    ) {
        /**
         * If the provider has no Geofence metadata, listOfNotNull hands the builder an empty list.
         */
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ) = GooglePhoneDevice(
            metadata = metadataBuilder(
                listOfNotNull(traitProvider.metadata(Geofence))
            ),
            googleTraits = GoogleTraits(traitProvider),
            traitProvider = traitProvider,
            eventProvider = eventProvider,
        )
    }

    /**
     * Public factory handle that delegates to the private Factory.
     */
    public companion object : DeviceTypeFactory<GooglePhoneDevice>(Factory) {

        public const val TYPE_ID: String = "home.matter.6006.types.0131"

        override fun toString() = "matter.google.type.GooglePhoneDevice"
    }
}
