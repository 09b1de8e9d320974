/*
 * Models a microphone device type whose single optional trait is the Matter standard OnOff,
 * grouped in StandardTraits. Creation goes through the private Factory that the companion wraps.
 * createType asks the provider for OnOff's metadata, builds DeviceType.Metadata from what it
 * finds, and gives the same provider to StandardTraits. That group fetches the trait on first
 * access and caches it, so comparing, hashing or printing a device is what first pulls OnOff from
 * the provider.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.OnOff

/**
 * Generated from matter.google.type.GoogleMicrophoneDevice (id: home.matter.6006.types.0129)
 */
class GoogleMicrophoneDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
    /**
     * Exposes the companion as this instance's factory, which ties the object to TYPE_ID and to
     * the Factory behind it.
     */
    override val factory: DeviceTypeFactory<GoogleMicrophoneDevice> = Companion

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GoogleMicrophoneDevice) return false
        if (standardTraits != other.standardTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash depends only on standardTraits, never on metadata, which stays consistent with
        // equals because equal devices share equal trait groups. For example, with OnOff absent
        // the group hashes to 1 and this returns 2.
        return standardTraits.hashCode() + 1
    }

    override fun toString() =
        "GoogleMicrophoneDevice(metadata=$metadata,standardTraits=$standardTraits(onOff=${standardTraits.onOff},),)"

    class StandardTraits(traitProvider: TraitProvider) {
        val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false
            if (onOff != other.onOff) return false
            return true
        }

        override fun hashCode(): Int {
            // A missing OnOff hashes to 0 here, so the group's hash is just 1 in that case.
            return onOff.hashCode().let { result ->
                result + 1
            }
        }

        override fun toString() = "StandardTraits(onOff=$onOff,)"
    }

    companion object : DeviceTypeFactory<GoogleMicrophoneDevice>(Factory) {
        override fun toString() = "matter.google.type.GoogleMicrophoneDevice"

        const val TYPE_ID = "home.matter.6006.types.0129"
    }

    private object Factory : MatterDeviceTypeFactory<GoogleMicrophoneDevice>(
        Id(TYPE_ID),
        listOf(
            OnOff,
        )
    ) {
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): GoogleMicrophoneDevice {
            // If the provider has no metadata for OnOff, listOfNotNull leaves the list empty
            // rather than holding a null.
            val primitiveTraitsList = listOfNotNull(
                traitProvider.metadata(OnOff),
            )
            val standardTraits = StandardTraits(traitProvider)
            return GoogleMicrophoneDevice(metadataBuilder(primitiveTraitsList), traitProvider, eventProvider, standardTraits)
        }
    }
}
