/*
 * Defines a device type with a single optional OpenClose trait, read lazily from a TraitProvider
 * through a GoogleTraits holder. The companion is constructed with the private Factory, whose
 * createType collects the provider's metadata for OpenClose, converts it to device metadata with
 * the given builder, and creates the device around a new holder. The trait is fetched only when
 * first read, for example by equals, hashCode or toString.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleDrawerDevice(
    override val metadata: DeviceType.Metadata,
    traitProvider: TraitProvider,
    eventProvider: HasEvents,
    val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleDrawerDevice> = Companion

  class GoogleTraits(traitProvider: TraitProvider) {

    /**
     * Computed once on first access; stays null if the provider lacks the trait.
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
      result = result + (openClose?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "GoogleTraits(" + "openClose=" + openClose + "," + ")"
  }

  override fun equals(other: Any?): Boolean {
    // Base-class equality is a precondition; a false there ends the comparison at once.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleDrawerDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    var result = 1
    // Metadata is not hashed; a device without OpenClose hashes to 1 + (1 + 0) = 2.
    result = result + (googleTraits.hashCode())
    return result
  }

  override fun toString(): String = "GoogleDrawerDevice(" + "metadata=" + metadata +
      ",googleTraits=" + googleTraits + "(openClose=" + googleTraits + ".openClose,)" +
      ",)"
  companion object : DeviceTypeFactory<GoogleDrawerDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0114"
    override fun toString(): String = "matter.google.type.GoogleDrawerDevice"
  }

  private object Factory :
      MatterDeviceTypeFactory<GoogleDrawerDevice>(Id(TYPE_ID),
          listOf(OpenClose.Companion),
          null) {

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleDrawerDevice {
      // Yields an empty list when the provider has no OpenClose metadata, since the null is
      // dropped.
      val traitMetadata: List<Trait.TraitMetadata> =
          listOfNotNull(traitProvider.metadata(OpenClose.Companion))
      return GoogleDrawerDevice(metadataBuilder(traitMetadata), traitProvider,
          eventProvider, GoogleTraits(traitProvider))
    }
  }
}
