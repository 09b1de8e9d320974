/*
 * Models a gate device type that exposes a single LockUnlock trait on top of DeviceType. The
 * companion object is the type's DeviceTypeFactory and passes construction to the private Factory.
 * Its createType builds the device's Metadata from whatever trait metadata the provider has, and
 * wraps the same TraitProvider in GoogleTraits. Trait instances are fetched lazily from that
 * provider on first read, so equality, hashing and string output can all trigger lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleGateDevice
constructor(
  override val metadata: Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleGateDevice> = GoogleGateDevice

  // The base-class check runs before the identity check, so even the same instance must satisfy
  // super.equals; after that the traits and the metadata must both match.
  override fun equals(other: Any?): Boolean {
    if (!super.equals(other)) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is GoogleGateDevice) {
      return false
    }

    if (googleTraits != other.googleTraits) {
      return false
    }

    if (other.metadata != metadata) {
      return false
    }

    return true
  }

  // Only googleTraits feeds the hash, and equals also requires equal traits, so equal devices hash
  // alike while metadata is left out; with no LockUnlock the traits hash to 1, so the device
  // hashes to 2.
  override fun hashCode(): Int {
    var result = 1
    result += googleTraits.hashCode()
    return result
  }

  override fun toString(): String {
    return buildString {
      append("GoogleGateDevice(")
      append("metadata=")
      append(metadata)
      append(",")
      append("googleTraits=")
      append(googleTraits)
      append("(lockUnlock=")
      append(googleTraits)
      append(".lockUnlock,),")
      append(")")
    }
  }

  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Resolved on first read and then cached; null when the provider has no LockUnlock for this
     * device.
     */
    val lockUnlock by lazy { traitProvider.trait(LockUnlock) as LockUnlock? }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is GoogleTraits) {
        return false
      }

      if (lockUnlock != other.lockUnlock) {
        return false
      }

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result += lockUnlock?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return buildString {
        append("GoogleTraits(")
        append("lockUnlock=")
        append(lockUnlock)
        append(",")
        append(")")
      }
    }
  }

  // Because the companion is itself the factory, the factory property above can refer to
  // GoogleGateDevice directly.
  companion object : DeviceTypeFactory<GoogleGateDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.011f"

    override fun toString(): String {
      return "matter.google.type.GoogleGateDevice"
    }
  }

  // createType filters metadata through listOfNotNull, so a device without LockUnlock passes an
  // empty list to metadataBuilder.
  private object Factory : MatterDeviceTypeFactory<GoogleGateDevice>(Id(TYPE_ID), listOf(LockUnlock)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleGateDevice =
      GoogleGateDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(LockUnlock))),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
      )
  }
}
