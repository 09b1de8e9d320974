/*
 * Defines a device type that exposes a DoorLock trait and an OpenClose trait, each optional and
 * read lazily from one shared TraitProvider. The companion is constructed with the private
 * Factory, whose createType gathers the trait metadata the provider reports, turns it into device
 * metadata through the caller's builder, and hands the same provider to two trait holders. No
 * trait is fetched while the device is built; equality, hashing and printing read the lazy
 * properties and so trigger the lookups.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory
import com.google.home.matter.standard.DoorLock

class GoogleDoorDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
    val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleDoorDevice> = Companion

  class GoogleTraits(traitProvider: TraitProvider) {

    /**
     * Resolved on first read and cached afterwards; null when the provider has no such trait,
     * while a non-null result of another type fails the cast with ClassCastException.
     */
    val openClose: OpenClose? by lazy {
      traitProvider.trait(OpenClose.Companion) as OpenClose?
    }

    override operator fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (openClose != other.openClose) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // Starts from 1 and adds the trait's hash, counting an absent trait as 0, so a holder
      // without OpenClose hashes to 1.
      result = result + (openClose?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "GoogleTraits(" + "openClose=" + openClose + "," + ")"
  }

  class StandardTraits(traitProvider: TraitProvider) {

    val doorLock: DoorLock? by lazy {
      traitProvider.trait(DoorLock.Companion) as DoorLock?
    }

    override operator fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is StandardTraits) return false
      if (doorLock != other.doorLock) return false
      return true
    }

    override fun hashCode(): Int {
      var result = 1
      result = result + (doorLock?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "StandardTraits(" + "doorLock=" + doorLock + "," + ")"
  }

  override fun equals(other: Any?): Boolean {
    // Base-class equality must hold first; only then are the trait holders and metadata compared.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleDoorDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (standardTraits != other.standardTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 1
    // Metadata is left out of the hash, which still agrees with equals because equal devices have
    // equal holders; with both traits absent each holder gives 1, so the sum is 1 + 1 + 1 = 3.
    result = result + (googleTraits.hashCode())
    result = result + (standardTraits.hashCode())
    return result
  }

  override fun toString(): String = "GoogleDoorDevice(" + "metadata=" + metadata +
      ",googleTraits=" + googleTraits + "(openClose=" + googleTraits + ".openClose,)" +
      ",standardTraits=" + standardTraits + "(doorLock=" + standardTraits + ".doorLock,)" +
      ",)"
  companion object : DeviceTypeFactory<GoogleDoorDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0112"
    override fun toString(): String = "matter.google.type.GoogleDoorDevice"
  }

  private object Factory : MatterDeviceTypeFactory<GoogleDoorDevice>(
      Id(TYPE_ID),
      listOf(DoorLock.Companion, OpenClose.Companion),
      null,
  ) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDoorDevice {
      // Asks for metadata in the same order as the Factory's trait list and drops traits the
      // provider does not report; if only DoorLock answers, the list has one entry.
      val traitMetadata: List<Trait.TraitMetadata> = listOfNotNull(
          traitProvider.metadata(DoorLock.Companion),
          traitProvider.metadata(OpenClose.Companion),
      )
      return GoogleDoorDevice(metadataBuilder(traitMetadata), traitProvider, eventProvider,
          GoogleTraits(traitProvider), StandardTraits(traitProvider))
    }
  }
}
