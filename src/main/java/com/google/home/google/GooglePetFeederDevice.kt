/*
 * Models a pet feeder device type as a DeviceType whose traits are fetched from a TraitProvider.
 * The private Factory declares the four required traits. Its createType builds the metadata from
 * whatever trait metadata the provider has, then wraps that same provider in two holders:
 * GoogleTraits for Dispense and ExtendedOperationalState, and StandardTraits for OnOff and
 * OperationalState. Each holder resolves its traits lazily on first access, so calling equals,
 * hashCode or toString on a holder triggers those lookups. The companion object is the public
 * factory, and each device's factory property points back to it.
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

public class GooglePetFeederDevice(
    metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    public val googleTraits: GoogleTraits,
    public val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
    /**
     * Stored as given; createType passes in the result of metadataBuilder over the non-null trait
     * metadata.
     */
    public override val metadata: DeviceType.Metadata = metadata

    override val factory: DeviceTypeFactory<GooglePetFeederDevice> = Companion

    /**
     * Requires the base DeviceType equality first, then the same device class, equal trait holders
     * and equal metadata; comparing the holders resolves every lazy trait on both sides.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GooglePetFeederDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (standardTraits != other.standardTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    /**
     * Metadata is left out of the hash, but equal devices still hash alike because equals also
     * demands equal holders.
     */
    override fun hashCode(): Int = 1 + googleTraits.hashCode() + standardTraits.hashCode()

    override fun toString(): String =
        buildString {
            append("GooglePetFeederDevice(metadata=")
            append(metadata)
            append(",")
            append("googleTraits=")
            append(googleTraits)
            append("(dispense=")
            append(googleTraits)
            append(".dispense,extendedOperationalState=")
            append(googleTraits)
            append(".extendedOperationalState,),standardTraits=")
            append(standardTraits)
            append("(onOff=")
            append(standardTraits)
            append(".onOff,operationalState=")
            append(standardTraits)
            append(".operationalState,),)")
        }

    public class StandardTraits internal constructor(traitProvider: TraitProvider) {
        /**
         * Resolved once on first read and cached by lazy; the value is null when the provider
         * yields no OnOff trait.
         */
        public val onOff: OnOff? by
            lazy { traitProvider.trait(OnOff.Companion) as OnOff? }
        public val operationalState: OperationalState? by
            lazy { traitProvider.trait(OperationalState.Companion) as OperationalState? }


        /**
         * Compares the resolved traits, so the first call reads both lazy properties on this
         * holder and on other.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StandardTraits) return false
            if (onOff != other.onOff) return false
            if (operationalState != other.operationalState) return false
            return true
        }

        /**
         * A null trait hashes as 0 through Kotlin's nullable hashCode, so a holder with neither
         * trait gives 1.
         */
        override fun hashCode(): Int = 1 + onOff.hashCode() + operationalState.hashCode()

        override fun toString(): String =
            buildString {
                append("StandardTraits(")
                append("onOff=")
                append(onOff)
                append(",")
                append("operationalState=")
                append(operationalState)
                append(",")
                append(")")
            }
    }

    /**
     * Same lazy lookup as StandardTraits, applied to Dispense and ExtendedOperationalState.
     */
    public class GoogleTraits internal constructor(traitProvider: TraitProvider) {
        public val dispense: Dispense? by
            lazy { traitProvider.trait(Dispense.Companion) as Dispense? }
        public val extendedOperationalState: ExtendedOperationalState? by
            lazy { traitProvider.trait(ExtendedOperationalState.Companion) as ExtendedOperationalState? }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleTraits) return false
            if (dispense != other.dispense) return false
            if (extendedOperationalState != other.extendedOperationalState) return false
            return true
        }

        override fun hashCode(): Int = 1 + dispense.hashCode() + extendedOperationalState.hashCode()

        override fun toString(): String =
            buildString {
                append("GoogleTraits(")
                append("dispense=")
                append(dispense)
                append(",")
                append("extendedOperationalState=")
                append(extendedOperationalState)
                append(",")
                append(")")
            }
    }

    /**
     * Device-type factory keyed by TYPE_ID; requiredTraits lists the four trait companions this
     * type declares.
     */
    @Suppress("LeakingThis")
    private object Factory : MatterDeviceTypeFactory<GooglePetFeederDevice>(
        Id(TYPE_ID),
        requiredTraits = listOf(
            Dispense,
            OnOff,
            OperationalState,
            ExtendedOperationalState,
        ),
    ) {
        /**
         * listOfNotNull drops traits whose metadata the provider cannot supply, so with only OnOff
         * present the builder receives a one-element list. Both holders share the provider that
         * the device itself is built on.
         */
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ) = GooglePetFeederDevice(
            metadata = metadataBuilder(
                listOfNotNull(
                    traitProvider.metadata(Dispense),
                    traitProvider.metadata(OnOff),
                    traitProvider.metadata(OperationalState),
                    traitProvider.metadata(ExtendedOperationalState),
                )
            ),
            googleTraits = GoogleTraits(traitProvider),
            standardTraits = StandardTraits(traitProvider),
            traitProvider = traitProvider,
            eventProvider = eventProvider,
        )
    }

    /**
     * Public factory handle that delegates to the private Factory; every instance returns it from
     * its factory property.
     */
    public companion object : DeviceTypeFactory<GooglePetFeederDevice>(Factory) {

        public const val TYPE_ID: String = "home.matter.6006.types.0130"

        override fun toString() = "matter.google.type.GooglePetFeederDevice"
    }
}
