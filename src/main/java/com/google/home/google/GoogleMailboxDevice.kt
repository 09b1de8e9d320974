/*
 * Models a mailbox device type with one optional trait, OpenClose, which is read from a
 * TraitProvider. The private Factory is handed to the companion and builds each instance. It
 * collects the trait's metadata, turns it into DeviceType.Metadata through the supplied builder,
 * and wraps the provider in GoogleTraits. GoogleTraits resolves the trait lazily, so the provider
 * is only asked for OpenClose when openClose is first read, which equals, hashCode and toString
 * all do.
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
 * Generated from matter.google.type.GoogleMailboxDevice (id: home.matter.6006.types.0128)
 */
class GoogleMailboxDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
    /**
     * Points back at the companion, so any instance leads to the same factory and TYPE_ID that
     * created it.
     */
    override val factory: DeviceTypeFactory<GoogleMailboxDevice> = Companion

    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) return false
        if (this === other) return true
        if (other !is GoogleMailboxDevice) return false
        if (googleTraits != other.googleTraits) return false
        if (other.metadata != metadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Metadata is kept out of the hash, and devices that compare equal have equal
        // googleTraits, so they still hash alike. With no OpenClose trait the inner hash is 0 + 1
        // = 1, which makes this 2.
        return googleTraits.hashCode() + 1
    }

    override fun toString() =
        "GoogleMailboxDevice(metadata=$metadata,googleTraits=$googleTraits(openClose=${googleTraits.openClose},),)"

    class GoogleTraits(traitProvider: TraitProvider) {
        val openClose: OpenClose? by lazy { traitProvider.trait(OpenClose) }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GoogleTraits) return false
            if (openClose != other.openClose) return false
            return true
        }

        override fun hashCode(): Int {
            // Kotlin's nullable hashCode gives 0 for null, so an absent trait contributes nothing
            // beyond the added 1.
            return openClose.hashCode().let { result ->
                result + 1
            }
        }

        override fun toString() = "GoogleTraits(openClose=$openClose,)"
    }

    companion object : DeviceTypeFactory<GoogleMailboxDevice>(Factory) {
        override fun toString() = "matter.google.type.GoogleMailboxDevice"

        const val TYPE_ID = "home.matter.6006.types.0128"
    }

    private object Factory : MatterDeviceTypeFactory<GoogleMailboxDevice>(
        Id(TYPE_ID),
        listOf(
            OpenClose,
        )
    ) {
        override fun createType(
            metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
            traitProvider: TraitProvider,
            eventProvider: HasEvents,
        ): GoogleMailboxDevice {
            // listOfNotNull drops a null metadata result, so a provider without OpenClose hands
            // the builder an empty list.
            val primitiveTraitsList = listOfNotNull(
                traitProvider.metadata(OpenClose),
            )
            val googleTraits = GoogleTraits(traitProvider)
            return GoogleMailboxDevice(metadataBuilder(primitiveTraitsList), traitProvider, eventProvider, googleTraits)
        }
    }
}
