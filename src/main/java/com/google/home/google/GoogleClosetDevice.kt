/*
 * Defines a Matter device type carrying one OpenClose trait. The private Factory, reached through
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

/** Matter device type for GoogleClosetDevice. */
class GoogleClosetDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /** Traits for GoogleClosetDevice */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Fetched from the provider on first access and then cached; the result may be null.
     */
    val openClose by lazy { traitProvider.trait(OpenClose) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (openClose != other.openClose) return false
      return true
    }

    override fun hashCode(): Int {
      // A missing trait counts as 0, so this returns 1 when OpenClose is absent.
      return (openClose?.hashCode() ?: 0) + 1
    }

    override fun toString(): String {
      return "GoogleTraits(openClose=$openClose,)"
    }
  }

  override val factory
    get() = Companion

  private object Factory :
    MatterDeviceTypeFactory<GoogleClosetDevice>(Id(TYPE_ID), listOf(OpenClose), null) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleClosetDevice {
      // listOfNotNull drops null metadata, so the builder gets an empty list when the provider
      // lacks OpenClose.
      val traitMetadata = listOfNotNull(traitProvider.metadata(OpenClose))
      val traits = GoogleTraits(traitProvider)
      return GoogleClosetDevice(metadataBuilder(traitMetadata), traitProvider, eventProvider, traits)
    }
  }

  override fun equals(other: Any?): Boolean {
    // The base check runs first, so devices are equal only when DeviceType also agrees.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleClosetDevice) return false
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
      append("GoogleClosetDevice(")
      append("metadata=")
      append(metadata)
      append(",")
      append("googleTraits=")
      append(googleTraits)
      append("(")
      append("openClose=")
      append(googleTraits)
      append(".openClose")
      append(",")
      append(")")
      append(",")
      append(")")
    }
  }

  companion object : DeviceTypeFactory<GoogleClosetDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.010b"

    override fun toString(): String = "matter.google.type.GoogleClosetDevice"
  }
}
