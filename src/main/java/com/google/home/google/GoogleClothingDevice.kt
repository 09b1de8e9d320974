/*
 * Defines a Matter device type carrying one Locator trait. The private Factory, reached through
 * the companion object and the factory property, builds each device by passing the trait's
 * metadata to the supplied builder and wrapping the trait provider in GoogleTraits, which fetches
 * the trait lazily. Device equality and hashing go through GoogleTraits.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** Matter device type for GoogleClothingDevice. */
class GoogleClothingDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /** Traits for GoogleClothingDevice */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Fetched from the provider on first access and then cached; the result may be null.
     */
    val locator by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false
      return true
    }

    override fun hashCode(): Int {
      // A missing trait counts as 0, so this returns 1 when Locator is absent.
      return (locator?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "GoogleTraits(locator=$locator,)"
    }
  }

  override val factory
    get() = Companion

  private object Factory :
    MatterDeviceTypeFactory<GoogleClothingDevice>(Id(TYPE_ID), listOf(Locator), null) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClothingDevice {
      // listOfNotNull drops null metadata, so the builder gets an empty list when the provider
      // lacks Locator.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Locator))
      val traits = GoogleTraits(traitProvider)
      return GoogleClothingDevice(metadataBuilder(traitMetadata), traitProvider, eventProvider, traits)
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base check runs first, so devices are equal only when DeviceType also agrees.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleClothingDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out, which equals allows because equal devices share equal googleTraits;
    // with no trait this gives 1 + 1 = 2.
    return googleTraits.hashCode() + 1
  }

  override fun toString(): String {
    return buildString {
      append("GoogleClothingDevice(")
      append("metadata=")
      append(metadata)
      append(",")
      append("googleTraits=")
      append(googleTraits)
      append("(")
      append("locator=")
      append(googleTraits)
      append(".locator")
      append(",")
      append(")")
      append(",")
      append(")")
    }
  }

  companion object : DeviceTypeFactory<GoogleClothingDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.010c"

    override fun toString(): String = "matter.google.type.GoogleClothingDevice"
  }
}
