/*
 * Defines a camera device type that requires the PushAvStreamTransport and WebRtcLiveView traits.
 * The private Factory, passed to the companion's DeviceTypeFactory, asks the provider for the
 * metadata of each required trait, drops any null result, and builds the device metadata from what
 * remains. It also wraps the provider in GoogleTraits, whose constructor makes no trait lookups;
 * each trait is fetched on first read. Device equality compares the superclass state, then these
 * traits and the metadata.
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
 * Google Camera Device.
 *
 * This class represents a Matter camera device.
 *
 * @param googleTraits The Google-specific traits supported by the device.
 */
class GoogleCameraDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

    override fun equals(other: Any?): Boolean {
        // super.equals must hold first; after that, the identity shortcut skips the trait and
        // metadata comparisons.
        return super.equals(other) &&
            (this === other ||
                other is GoogleCameraDevice &&
                this.googleTraits == other.googleTraits &&
                other.metadata == this.metadata)
    }

    override fun hashCode(): Int {
        // Equal devices have equal GoogleTraits and therefore equal hashes; metadata is left out,
        // which is allowed because equals still compares it.
        return googleTraits.hashCode() + 1
    }

    override fun toString(): String {
        return "GoogleCameraDevice(metadata=$metadata,googleTraits=${googleTraits}(pushAvStreamTransport=${googleTraits}.pushAvStreamTransport,webRtcLiveView=${googleTraits}.webRtcLiveView,),)"
    }

    override val factory: DeviceTypeFactory<GoogleCameraDevice>
        get() = GoogleCameraDevice

    /**
     * Companion object for creating GoogleCameraDevice instances.
     */
    companion object : DeviceTypeFactory<GoogleCameraDevice>(Factory) {

        const val TYPE_ID: String = "home.matter.6006.types.0158"

        override fun toString(): String = "matter.google.type.GoogleCameraDevice"
    }

    private object Factory : MatterDeviceTypeFactory<GoogleCameraDevice>(
        typeId = Id(TYPE_ID),
        requiredTraits = listOf(
            PushAvStreamTransport,
            WebRtcLiveView,
        ),
    ) {

        override fun createType(
            metadataBuilder: (targets: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): GoogleCameraDevice {
            // listOfNotNull skips a trait whose metadata is null, so a provider lacking
            // WebRtcLiveView yields a one-element list rather than a null entry.
            val metadata = listOfNotNull(
                traitProvider.metadata(PushAvStreamTransport),
                traitProvider.metadata(WebRtcLiveView),
            )
            return GoogleCameraDevice(
                metadataBuilder(
                    metadata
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
         * Computed on first access and cached by lazy, so later reads reuse the same result; the
         * type allows null.
         */
        val pushAvStreamTransport: PushAvStreamTransport? by lazy { traitProvider.trait(PushAvStreamTransport) }

        val webRtcLiveView: WebRtcLiveView? by lazy { traitProvider.trait(WebRtcLiveView) }

        /**
         * Reading the properties here triggers their lazy lookups on both objects if they have not
         * run yet.
         */
        override fun equals(other: Any?): Boolean {
            return this === other ||
                other is GoogleTraits &&
                this.pushAvStreamTransport == other.pushAvStreamTransport &&
                this.webRtcLiveView == other.webRtcLiveView
        }

        override fun hashCode(): Int {
            var result = 1
            // A null trait adds 0, so with neither trait present the hash is 1, and the
            // device-level hash is 2.
            result += pushAvStreamTransport?.hashCode() ?: 0
            result += webRtcLiveView?.hashCode() ?: 0
            return result
        }

        override fun toString(): String {
            return "GoogleTraits(" +
                "pushAvStreamTransport=$pushAvStreamTransport," +
                "webRtcLiveView=$webRtcLiveView," +
                ")"
        }

    }

}
