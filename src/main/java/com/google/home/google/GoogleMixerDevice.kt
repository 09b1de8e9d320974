/*
 * Models a mixer device type with four optional traits in two lazily resolved groups. GoogleTraits
 * holds Cook and ExtendedOperationalState, and StandardTraits holds the Matter OnOff and
 * OperationalState. The private Factory registers all four trait factories under TYPE_ID. Its
 * createType collects whatever trait metadata the provider reports, passes that list to the
 * metadata builder, and builds both groups over one TraitProvider. No trait is fetched until a
 * property is read, and equals, hashCode and toString read every one of them.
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
 * Generated from matter.google.type.GoogleMixerDevice (id: home.matter.6006.types.012a)
 */
class GoogleMixerDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
    /**
     * Returns the companion, linking every instance to the factory and TYPE_ID that produced it.
     */
    override val factory: DeviceTypeFactory<GoogleMixerDevice> = Companion

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GoogleMixerDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (standardTraits != other.standardTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Both trait groups feed the hash but metadata does not, which keeps the hash consistent
        // with equals. With no traits present each group hashes to 1, so the result is 1 + 1 + 1 =
        // 3.
        return googleTraits.hashCode() + 1 + standardTraits.hashCode()
    }

    override fun toString() =
        "GoogleMixerDevice(metadata=$metadata,googleTraits=$googleTraits(cook=${googleTraits.cook}," +
            "extendedOperationalState=${googleTraits.extendedOperationalState},),standardTraits=$standardTraits" +
            "(onOff=${standardTraits.onOff},operationalState=${standardTraits.operationalState},),)"

    class GoogleTraits(traitProvider: TraitProvider) {
        val cook: Cook? by lazy { traitProvider.trait(Cook) }
        /**
         * Resolved on first read and then cached by lazy, so later reads return the same trait
         * object without asking the provider again.
         */
        val extendedOperationalState: ExtendedOperationalState? by lazy {
            traitProvider.trait(ExtendedOperationalState)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleTraits) return false
            if (cook != other.cook) return false
            if (extendedOperationalState != other.extendedOperationalState) return false
            return true
        }

        override fun hashCode(): Int {
            // An absent trait hashes to 0. If only Cook is present, the value is cook's hash plus
            // 0 plus 1.
            return cook.hashCode().let { result ->
                result + extendedOperationalState.hashCode()
            } + 1
        }

        override fun toString() =
            "GoogleTraits(cook=$cook,extendedOperationalState=$extendedOperationalState,)"
    }

    class StandardTraits(traitProvider: TraitProvider) {
        val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
        val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false
            if (onOff != other.onOff) return false
            if (operationalState != other.operationalState) return false
            return true
        }

        override fun hashCode(): Int {
            // Same sum as in GoogleTraits: OnOff's hash plus OperationalState's hash plus 1, with
            // a missing trait counting as 0.
            return onOff.hashCode().let { result ->
                result + operationalState.hashCode()
            } + 1
        }

        override fun toString() = "StandardTraits(onOff=$onOff,operationalState=$operationalState,)"
    }

    companion object : DeviceTypeFactory<GoogleMixerDevice>(Factory) {
        override fun toString() = "matter.google.type.GoogleMixerDevice"

        const val TYPE_ID = "home.matter.6006.types.012a"
    }

    private object Factory : MatterDeviceTypeFactory<GoogleMixerDevice>(
        Id(TYPE_ID),
        listOf(
            Cook,
            OnOff,
            OperationalState,
            ExtendedOperationalState,
        )
    ) {
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): GoogleMixerDevice {
            // Metadata is gathered in the same order as the factory's trait list. listOfNotNull
            // drops any trait the provider lacks, so the builder receives anywhere from zero to
            // four entries.
            val primitiveTraitsList = listOfNotNull(
                traitProvider.metadata(Cook),
                traitProvider.metadata(OnOff),
                traitProvider.metadata(OperationalState),
                traitProvider.metadata(ExtendedOperationalState),
            )
            val googleTraits = GoogleTraits(traitProvider)
            // Both groups read from the same provider that supplied the metadata above.
            val standardTraits = StandardTraits(traitProvider)
            return GoogleMixerDevice(metadataBuilder(primitiveTraitsList), traitProvider, eventProvider, googleTraits, standardTraits)
        }
    }
}
