/*
 * Describes a toilet device type that carries no traits, and builds it through the private Factory
 * that the public companion delegates to under TYPE_ID. createType hands an empty trait metadata
 * list to metadataBuilder, so this factory adds no trait entries to the device's metadata.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

/** A type to represent toilet devices. */
class GoogleToiletDevice
constructor(override val metadata: DeviceType.Metadata, traitProvider: TraitProvider, eventProvider: HasEvents) :
  DeviceType(traitProvider, eventProvider) {

  override val factory: DeviceTypeFactory<GoogleToiletDevice> = Companion
  override fun equals(other: Any?): Boolean {
    if (!(super.equals(other))) return false
    if (this === other) return true
    if (other !is GoogleToiletDevice) return false

    if (other.metadata != metadata) return false

    return true
  }

  override fun hashCode(): Int {
    // With no fields of its own to mix in, every toilet device hashes to 1, while equality is
    // still decided by super.equals and metadata.
    var result = 1
    return result
  }

  override fun toString(): String = "GoogleToiletDevice(metadata=$metadata" + ",)"

  companion object : DeviceTypeFactory<GoogleToiletDevice>(Factory) {
    /** Type id of [GoogleToiletDevice]. */
    const val TYPE_ID = "home.matter.6006.types.0146"

    override fun toString(): String = "matter.google.type.GoogleToiletDevice"
  }

  private object Factory :
    MatterDeviceTypeFactory<GoogleToiletDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleToiletDevice {
      return GoogleToiletDevice(
        metadataBuilder(emptyList()),
        traitProvider,
        eventProvider,
      )
    }
  }

}
