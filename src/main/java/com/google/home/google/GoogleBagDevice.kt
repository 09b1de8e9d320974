/*
 * Models a device type whose only trait is an optional Locator. The private Factory builds each
 * instance, and the companion exposes it as the type's factory. A GoogleTraits holder reads the
 * Locator from the same provider the device uses. Equality and hashing build on that holder.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleBagDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
) : DeviceType(traitProvider, eventProvider) {

  /**
   * Points at the companion, which wraps the private Factory, so creation always goes through
   * Factory.createType.
   */
  override val factory: DeviceTypeFactory<GoogleBagDevice> = Companion

  override fun equals(other: Any?): Boolean {
    // The superclass check runs before the identity shortcut, so every result depends on it.
    if (!super.equals(other)) return false
    if (this === other) return true
    if (other !is GoogleBagDevice) return false
    if (googleTraits != other.googleTraits) return false
    if (other.metadata != metadata) return false
    return true
  }

  /**
   * Uses only googleTraits, which equal devices share. With no Locator, GoogleTraits hashes to 1,
   * so the device hashes to 2.
   */
  override fun hashCode(): Int = googleTraits.hashCode() + 1

  // The ".locator" part is literal text here, printed after the traits' own string.
  override fun toString(): String =
    "GoogleBagDevice(metadata=$metadata,googleTraits=$googleTraits(locator=${googleTraits.locator},),)"

  class GoogleTraits(traitProvider: TraitProvider) {
    /**
     * Fetched on first read and then cached. It stays null if the provider has no Locator.
     */
    val locator: Locator? by lazy { traitProvider.trait(Locator) }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GoogleTraits) return false
      if (locator != other.locator) return false
      return true
    }

    override fun hashCode(): Int = (locator?.hashCode() ?: 0) + 1

    override fun toString(): String = "GoogleTraits(locator=$locator,)"
  }

  companion object : DeviceTypeFactory<GoogleBagDevice>(Factory) {
    const val TYPE_ID = "home.matter.6006.types.0103"

    override fun toString() = "matter.google.type.GoogleBagDevice"
  }

  /**
   * Registers under the same id text as TYPE_ID, with Locator as its one trait.
   */
  private object Factory : MatterDeviceTypeFactory<GoogleBagDevice>(Id("home.matter.6006.types.0103"), listOf(Locator)) {

    override fun createType(
      metadataBuilder: (traits: List<Trait.TraitMetadata>) -> Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleBagDevice {
      val traits: GoogleTraits = GoogleTraits(traitProvider)
      return GoogleBagDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Locator))),
        traitProvider,
        eventProvider,
        traits,
      )
    }
  }
}
