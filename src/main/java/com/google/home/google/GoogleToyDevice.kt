/*
 * Describes a toy device type with Locator as its only optional trait, together with the factory
 * that builds it. The public companion delegates to the private Factory, registered under TYPE_ID
 * with Locator. createType collects Locator's metadata if present, passes it to metadataBuilder,
 * and wraps the same TraitProvider in GoogleTraits. The trait itself is fetched lazily on first
 * access.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A toy device. */
class GoogleToyDevice
constructor(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleToyDevice> = Companion
  override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) return false
    if (this === other) return true
    if (other !is GoogleToyDevice) return false

    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // Metadata stays out of the hash, which keeps the equals contract because equal toys already
    // share equal googleTraits and therefore the same sum.
    var result = 1
    result = result + googleTraits.hashCode()
    return result
  }

  override fun toString(): String =
    "GoogleToyDevice(metadata=$metadata" + ",googleTraits=$googleTraits(locator=${googleTraits.locator},)" + ",)"

  companion object : DeviceTypeFactory<GoogleToyDevice>(Factory) {
    /** Type id of [GoogleToyDevice]. */
    const val TYPE_ID = "home.matter.6006.types.0147"

    override fun toString(): String = "matter.google.type.GoogleToyDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleToyDevice>(Id(TYPE_ID), listOf(Locator)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleToyDevice {
      // listOfNotNull drops a null result, so a provider without Locator metadata gives an empty
      // list.
      val traitMetadata = listOfNotNull(traitProvider.metadata(Locator))
      val traits = GoogleTraits(traitProvider)
      return GoogleToyDevice(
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
     * Resolved on the first read and cached afterwards, and null when the provider lacks Locator.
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
      // A null locator contributes 0, so the hash is then exactly 1.
      result = result + (locator?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }
}
