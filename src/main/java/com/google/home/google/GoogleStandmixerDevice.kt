/*
 * Defines the stand mixer device type, which exposes two groups of optional traits read from a
 * TraitProvider. A private Factory declares the four trait types, gathers whatever metadata the
 * provider holds for them, turns that list into device metadata through the builder it is given,
 * and builds the device with its GoogleTraits and StandardTraits groups. The companion object
 * wraps that Factory and also serves as every instance's factory. Each group resolves its traits
 * lazily on first read, so its equals, hashCode and toString trigger that resolution.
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
import com.google.home.matter.standard.OperationalState

/**
 * Class representing the Google stand mixer device type (`home.matter.6006.types.0142`).
 *
 * @property metadata The metadata of the device.
 * @param traitProvider The trait provider.
 * @param eventProvider The event provider.
 * @property googleTraits The traits specific to Google Standmixer device.
 * @property standardTraits The standard traits of Standmixer device
 */
class GoogleStandmixerDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

    /**
     * The companion object is the factory, so all instances share one factory value.
     */
    override val factory: DeviceTypeFactory<GoogleStandmixerDevice> = GoogleStandmixerDevice

    override fun equals(other: Any?): Boolean {
        // Base-class equality must hold before anything else is checked, even for the same
        // reference; after that, both trait groups and the metadata must match.
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GoogleStandmixerDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (standardTraits != other.standardTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // The two group hashes are combined by adding them plus one, so two groups whose hashes
        // are both 0 give 1.
        var result = googleTraits.hashCode()
        result = result + 1 + standardTraits.hashCode()
        return result
    }

    /**
     * Interpolating each group's traits reads all four lazy properties, resolving them from the
     * provider.
     */
    override fun toString(): String =
        "GoogleStandmixerDevice(metadata=$metadata,googleTraits=$googleTraits(cook=${googleTraits.cook},extendedOperationalState=${googleTraits.extendedOperationalState},),standardTraits=$standardTraits(onOff=${standardTraits.onOff},operationalState=${standardTraits.operationalState},),)"

    /** Factory for creating [GoogleStandmixerDevice] instances. */
    companion object Companion : DeviceTypeFactory<GoogleStandmixerDevice>(Factory) {
        /**
         * The same string is wrapped in an Id for the Factory, which ties the companion to this
         * type id.
         */
        const val TYPE_ID = "home.matter.6006.types.0142"

        override fun toString(): String = "matter.google.type.GoogleStandmixerDevice"
    }

    private object Factory :
        MatterDeviceTypeFactory<GoogleStandmixerDevice>(
            Id(TYPE_ID),
            listOf(OnOff, Cook, OperationalState, ExtendedOperationalState),
        ) {

        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents
        ): GoogleStandmixerDevice {
            // listOfNotNull drops each trait for which the provider returns no metadata, so the
            // list holds zero to four entries in the order OnOff, Cook, OperationalState,
            // ExtendedOperationalState.
            val traitMetadata =
                listOfNotNull(
                    traitProvider.metadata(OnOff),
                    traitProvider.metadata(Cook),
                    traitProvider.metadata(OperationalState),
                    traitProvider.metadata(ExtendedOperationalState),
                )
            // The groups keep the provider and resolve traits only when read, so building the
            // device does not look up the traits themselves.
            return GoogleStandmixerDevice(
                metadataBuilder(traitMetadata),
                traitProvider,
                eventProvider,
                GoogleTraits(traitProvider),
                StandardTraits(traitProvider)
            )
        }
    }

    /**
     * Traits specific to Google Standmixer device.
     */
    class GoogleTraits(traitProvider: TraitProvider) {
        /** [Cook] trait, resolved lazily from the trait provider. */
        val cook: Cook? by lazy { traitProvider.trait(Cook) }
        /** [ExtendedOperationalState] trait, resolved lazily from the trait provider. */
        val extendedOperationalState: ExtendedOperationalState? by lazy {
            // Computed once on first access and cached; stays null when the provider has no such
            // trait.
            traitProvider.trait(ExtendedOperationalState)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleTraits) return false
            // Comparing reads the lazy properties of both objects, so this resolves their traits.
            if (cook != other.cook) return false
            if (extendedOperationalState != other.extendedOperationalState) return false
            return true
        }

        override fun hashCode(): Int {
            // An absent trait counts as 0; with no Cook and an ExtendedOperationalState hash of 5,
            // the result is 0 + 1 + 5 = 6.
            var result = cook?.hashCode() ?: 0
            result = result + 1 + (extendedOperationalState?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GoogleTraits(cook=${cook},extendedOperationalState=${extendedOperationalState},)"
        }
    }

    /** Standard traits for the Standmixer device. */
    class StandardTraits(traitProvider: TraitProvider) {
        /** [com.google.home.matter.standard.OnOff] trait */
        val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
        /** [com.google.home.matter.standard.OperationalState] trait */
        val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false
            // Both sides' lazy traits are resolved here before being compared.
            if (onOff != other.onOff) return false
            if (operationalState != other.operationalState) return false
            return true
        }

        override fun hashCode(): Int {
            // Same scheme as in GoogleTraits: a null onOff counts as 0 before adding one plus the
            // operationalState hash.
            var result = onOff?.hashCode() ?: 0
            result = result + 1 + (operationalState?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Reading both properties here resolves them if they have not been read yet.
            return "StandardTraits(onOff=${onOff},operationalState=${operationalState},)"
        }
    }
}
