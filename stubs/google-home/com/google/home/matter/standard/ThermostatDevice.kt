/*
 * Stand-in (Google Home API SDK, not served): the device type ThermostatDevice, written like the copy's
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

class ThermostatDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<ThermostatDevice> = Companion
  override fun equals(other: Any?): Boolean = other is ThermostatDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "ThermostatDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val thermostat: Thermostat? by lazy { traitProvider.trait(Thermostat) }
    private fun values(): List<Any?> = listOf(identify, thermostat)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, thermostat=$thermostat)"
  }
  companion object : DeviceTypeFactory<ThermostatDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0301"
    override fun toString(): String = "matter.standard.type.ThermostatDevice"
  }
  private object Factory : MatterDeviceTypeFactory<ThermostatDevice>(Id(TYPE_ID), listOf(Identify, Thermostat)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ThermostatDevice =
      ThermostatDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(Thermostat))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
