/*
 * Defines a cat device type whose one required trait is Locator. The companion object is a
 * DeviceTypeFactory backed by the private Factory. Its createType builds the device metadata from
 * the Locator metadata when the provider returns it, or from an empty list when that result is
 * null. It also wraps the provider in GoogleTraits, which fetches Locator lazily. Device equality
 * checks the superclass first, then compares that trait and the metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Google Cat Device.
 *
 * This class represents a Matter cat device.
 *
 * @param googleTraits The Google-specific traits supported by the device.
 */
class GoogleCatDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
            (this === other ||
                other is GoogleCatDevice &&
                this.googleTraits == other.googleTraits &&
                other.metadata == this.metadata)
    }

    override fun hashCode(): Int {
        // Metadata is not hashed, so devices that differ only in metadata share a hash; equals
        // still tells them apart.
        return googleTraits.hashCode() + 1
    }

    override fun toString(): String {
        return "GoogleCatDevice(metadata=$metadata,googleTraits=${googleTraits}(locator=${googleTraits}.locator,),)"
    }

    override val factory: DeviceTypeFactory<GoogleCatDevice>
        get() = GoogleCatDevice

    /**
     * Companion object for creating GoogleCatDevice instances.
     */
    companion object : DeviceTypeFactory<GoogleCatDevice>(Factory) {

        const val TYPE_ID:String = "home.matter.6006.types.0157"

        override fun toString(): String = "matter.google.type.GoogleCatDevice"

    }

    private object Factory: MatterDeviceTypeFactory<GoogleCatDevice>(
        typeId = Id(TYPE_ID),
        requiredTraits = listOf(Locator),
    ) {
        override fun createType(
            metadataBuilder: (targets: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents): GoogleCatDevice {

            // listOfNotNull turns a null Locator metadata into an empty target list instead of
            // passing a null element to the builder.
            return GoogleCatDevice(
                metadataBuilder(
                    listOfNotNull(
                        traitProvider.metadata(Locator),
                    )
                ),
                traitProvider,
                eventProvider,
                GoogleTraits(traitProvider),
            )
        }

    }

    /**
     * GoogleTraits is a class that holds the Google-specific traits supported by the device.
     */
    class GoogleTraits(traitProvider: TraitProvider) {

        /**
         * Looked up once, on first read, and kept for later reads; the type allows null.
         */
        val locator: Locator? by lazy { traitProvider.trait(Locator) }

        override fun equals(other: Any?): Boolean {
            return this === other ||
                other is GoogleTraits &&
                this.locator == other.locator
        }

        override fun hashCode(): Int {
            // hashCode on a nullable receiver gives 0 for null, so without Locator this returns 1,
            // and the device hash becomes 2.
            return locator.hashCode() + 1
        }

        override fun toString(): String {
            return "GoogleTraits(locator=$locator,)"
        }

    }

}
