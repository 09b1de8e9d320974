/*
 * Describes a tablet device type whose one optional trait is Locator, and builds it. The public
 * companion hands construction to the private Factory, which is registered under TYPE_ID with
 * Locator as its trait. createType collects Locator's metadata if the provider has any and feeds
 * it to metadataBuilder. It then wraps the same TraitProvider in GoogleTraits, which fetches the
 * trait only when it is first read.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A tablet device. */
class GoogleTabletDevice
constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleTabletDevice> = Companion
  override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) return false
    if (this === other) return true
    if (other !is GoogleTabletDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata is left out of the hash, which still fits equals, because equal devices have equal
    // googleTraits and so produce the same sum.
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "GoogleTabletDevice(metadata=$metadata" + ",googleTraits=$googleTraits(locator=${googleTraits.locator},)" + ",)"

  companion object : DeviceTypeFactory<GoogleTabletDevice>(Factory) {
    /** Type id of [GoogleTabletDevice]. */
    const val TYPE_ID = "home.matter.6006.types.0145"

    override fun toString(): String = "matter.google.type.GoogleTabletDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleTabletDevice>(Id(TYPE_ID), listOf(Locator)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleTabletDevice {
      // listOfNotNull turns missing Locator metadata into an empty list instead of a list that
      // holds null.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Locator))
      val traits = GoogleTraits(traitProvider)
      return GoogleTabletDevice(
        metadataBuilder(traitMetadata),
        traitProvider,
        eventProvider,
        traits,
      )
    }
  }


  /** Basic trait accessors. */
  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Looked up once on the first read and then cached, and null when the provider has no Locator.
     */
    val locator: Locator? by
      lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false

      return true
    }

    override fun hashCode(): Int {
      var result = 1
      // A missing locator adds 0, so a GoogleTraits without one hashes to 1.
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }
}
