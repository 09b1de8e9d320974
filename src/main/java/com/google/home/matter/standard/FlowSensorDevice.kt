/*
 * Defines a device type made of an Identify trait and a FlowMeasurement trait. The companion
 * object is the public factory and hands creation to the private Factory, whose createType gathers
 * metadata for whichever of the two traits the provider reports, builds the device metadata from
 * it and wraps the provider in StandardTraits. StandardTraits asks the provider for each trait
 * only on first read and caches the result. Equality compares metadata and the trait holder after
 * the base-class check, while the hash covers only the traits.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class FlowSensorDevice internal constructor(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
    /** Backing storage for standard traits. @suppress */
    class StandardTraits(traitProvider: TraitProvider) {

        /** Identify trait, resolved lazily from the trait provider. */
        val identify: Identify? by lazy {
            // The lazy delegate caches the first result, so if the provider lacked the trait at
            // that moment, this stays null for the life of the holder.
            traitProvider.trait(
                Identify) as Identify?
        }

        /** FlowMeasurement trait, resolved lazily from the trait provider. */
        val flowMeasurement: FlowMeasurement? by lazy {
            traitProvider.trait(
                FlowMeasurement) as FlowMeasurement?
        }

        /**
         * Comparing reads both lazy properties on both holders, so an equality check forces every
         * trait to be resolved.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false

            if (identify != other.identify) return false
            if (flowMeasurement != other.flowMeasurement) return false

            return true
        }

        override fun hashCode(): Int {
            // Absent traits count as zero: with an identify hash of 5 and a flowMeasurement hash
            // of 7 the result is 5 + 1 + 7 = 13, and a holder with neither trait hashes to 1.
            var result = identify?.hashCode() ?: 0
            result++
            result += (flowMeasurement?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StandardTraits(identify=${identify},flowMeasurement=${flowMeasurement},)"
        }
    }

    override fun toString(): String {
        return "FlowSensorDevice(metadata=${metadata},standardTraits=${standardTraits}(identify=${standardTraits}.identify,flowMeasurement=${standardTraits}.flowMeasurement,),)"
    }

    override fun equals(other: Any?): Boolean {
        // The base-class result is checked first, so a false from it decides the outcome even for
        // the same instance.
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is FlowSensorDevice) return false

        if (standardTraits != other.standardTraits) return false
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 1
        result += standardTraits.hashCode()
        // metadata is not included in the hashCode.
        return result
    }

    /**
     * Registers the type id with both traits listed as required for this device type.
     */
    private object Factory :
        MatterDeviceTypeFactory<FlowSensorDevice>(
            typeId = Id(TYPE_ID),
            requiredTraits = listOf(
                Identify, FlowMeasurement
            )
        ) {
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): FlowSensorDevice {
            // listOfNotNull drops traits the provider has no metadata for, so a device exposing
            // only FlowMeasurement passes a one-element list to metadataBuilder.
            val traitMetadata = listOfNotNull(
                traitProvider.metadata(
                    Identify),
                traitProvider.metadata(
                    FlowMeasurement),
            )
            // Only the provider is stored here; no trait is fetched until a property is first
            // read.
            val standardTraits = StandardTraits(traitProvider)
            return FlowSensorDevice(metadataBuilder(traitMetadata), traitProvider, eventProvider, standardTraits)
        }
    }

    /** @suppress */
    override val factory: DeviceTypeFactory<FlowSensorDevice> = FlowSensorDevice.Companion

    /**
     * TYPE_ID below is what Factory wraps as its typeId.
     */
    companion object : DeviceTypeFactory<FlowSensorDevice>(Factory) {
        override fun toString(): String {
            return "matter.standard.type.FlowSensorDevice"
        }

        const val TYPE_ID = "home.matter.0000.types.0306"
    }
}
