/*
 * Defines a device type with no required traits, created through a private Matter factory that the
 * companion object passes to DeviceTypeFactory. The factory property returns that companion, so
 * any instance leads back to the factory that built it. Factory.createType hands the metadata
 * builder an empty target list, and equality rests on the superclass check plus matching metadata.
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
 * Google Border Router Device.
 *
 * This class represents a Matter border router device.
 */
class GoogleBorderRouterDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {

    override fun equals(other: Any?): Boolean {
        return super.equals(other) &&
            other is GoogleBorderRouterDevice &&
            other.metadata == this.metadata
    }

    override fun hashCode(): Int {
        // A constant hash stays consistent with equals, because any two equal instances get the
        // same value; the cost is that every instance falls into the same hash bucket.
        return 1
    }

    override fun toString(): String {
        return "GoogleBorderRouterDevice(metadata=$metadata,)"
    }

    override val factory: DeviceTypeFactory<GoogleBorderRouterDevice>
        get() = GoogleBorderRouterDevice

    /**
     * Companion object for creating GoogleBorderRouterDevice instances.
     */
    companion object : DeviceTypeFactory<GoogleBorderRouterDevice>(Factory) {
        /**
         * Public and const, so it can be read without an instance; Factory wraps it in Id as its
         * type id.
         */
        const val TYPE_ID: String = "home.matter.6006.types.0161"

        override fun toString(): String = "matter.google.type.GoogleBorderRouterDevice"
    }

    private object Factory : MatterDeviceTypeFactory<GoogleBorderRouterDevice>(
        typeId = Id(TYPE_ID),
        requiredTraits = listOf(),
    ) {
        override fun createType(
            metadataBuilder: (targets: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): GoogleBorderRouterDevice {
            // No traits are required, so the metadata builder receives an empty list of targets.
            return GoogleBorderRouterDevice(
                metadataBuilder(
                    emptyList()
                ),
                traitProvider,
                eventProvider,
            )
        }

    }
}
