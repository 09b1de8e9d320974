/*
 * Stand-in (Google Home API SDK, not served): the device type PowerSourceDevice, written like the copy's
 * device types, with the traits its callers read.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class PowerSourceDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<PowerSourceDevice> = Companion
  override fun equals(other: Any?): Boolean = other is PowerSourceDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "PowerSourceDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val powerSource: PowerSource? by lazy { traitProvider.trait(PowerSource) }
    private fun values(): List<Any?> = listOf(powerSource)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(powerSource=$powerSource)"
  }
  companion object : DeviceTypeFactory<PowerSourceDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0011"
    override fun toString(): String = "matter.standard.type.PowerSourceDevice"
  }
  private object Factory : MatterDeviceTypeFactory<PowerSourceDevice>(Id(TYPE_ID), listOf(PowerSource)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): PowerSourceDevice =
      PowerSourceDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(PowerSource))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
