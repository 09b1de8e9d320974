/*
 * Models a Matter device type that gives access to three standard traits taken from a trait
 * provider. The private factory names those traits as required. When asked to build a device, it
 * collects metadata for whichever of the three the provider reports and turns that list into the
 * device metadata. It then hands the same provider to StandardTraits, which looks up each trait
 * lazily, so building a device does not fetch any trait. Equality covers the superclass state, the
 * traits and the metadata.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A Mounted On/Off Control device. */
class MountedOnOffControlDevice
    internal constructor(
        override val metadata: DeviceType.Metadata,
        traitProvider: TraitProvider,
        eventProvider: HasEvents,
        val standardTraits: StandardTraits,
    ) : DeviceType(traitProvider, eventProvider) {

    // The companion is the public factory handle for this type, and its toString gives a fixed
    // type name.
    companion object : DeviceTypeFactory<MountedOnOffControlDevice>(Factory) {
        const val TYPE_ID = "home.matter.0000.types.010f"

        override fun toString(): String {
            return "matter.standard.type.MountedOnOffControlDevice"
        }
    }

    override val factory: DeviceTypeFactory<MountedOnOffControlDevice> = MountedOnOffControlDevice

    // The superclass check runs first, then the type, trait and metadata checks.
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is MountedOnOffControlDevice) return false
        if (standardTraits != other.standardTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Only the traits feed the hash, so metadata is ignored. Objects that are equal still hash
        // the same, because equals also requires equal traits.
        return standardTraits.hashCode() + 1
    }

    override fun toString(): String {
        return "MountedOnOffControlDevice(metadata=$metadata,standardTraits=$standardTraits(identify=${standardTraits.identify},onOff=${standardTraits.onOff},levelControl=${standardTraits.levelControl},),)"
    }

    class StandardTraits(traitProvider: TraitProvider) {
        /**
         * Each property asks the provider once, on first read, and keeps the result. The nullable
         * cast leaves the value null when the provider returns null.
         */
        val identify: Identify? by lazy { traitProvider.trait(Identify) as Identify? }
        val onOff: OnOff? by lazy { traitProvider.trait(OnOff) as OnOff? }
        val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) as LevelControl? }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false
            if (identify != other.identify) return false
            if (onOff != other.onOff) return false
            if (levelControl != other.levelControl) return false
            return true
        }

        override fun hashCode(): Int {
            // Missing traits count as 0, plus a constant 1. For example, when all three traits are
            // absent the hash is 1.
            return (identify?.hashCode() ?: 0) + 1 + (onOff?.hashCode() ?: 0) + (levelControl?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "StandardTraits(identify=$identify,onOff=$onOff,levelControl=$levelControl,)"
        }
    }

    private object Factory :
        MatterDeviceTypeFactory<MountedOnOffControlDevice>(
            typeId = Id(TYPE_ID),
            requiredTraits = listOf(Identify, OnOff, LevelControl),
        ) {
        override fun createType(
            metadataBuilder: (traitMetadata: List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): MountedOnOffControlDevice {
            // listOfNotNull drops any trait whose metadata the provider returns as null, so this
            // list holds from zero to three entries.
            val traitMetadata =
                listOfNotNull(
                    traitProvider.metadata(Identify),
                    traitProvider.metadata(OnOff),
                    traitProvider.metadata(LevelControl),
                )
            // StandardTraits receives the same provider as the device, so trait lookups and
            // metadata come from one source.
            return MountedOnOffControlDevice(
                metadata = metadataBuilder(traitMetadata),
                traitProvider = traitProvider,
                eventProvider = eventProvider,
                standardTraits = StandardTraits(traitProvider),
            )
        }
    }
}
