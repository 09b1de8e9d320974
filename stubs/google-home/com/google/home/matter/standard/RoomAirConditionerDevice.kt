/*
 * Stand-in (Google Home API SDK, not served): the device type RoomAirConditionerDevice, written like the copy's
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

class RoomAirConditionerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<RoomAirConditionerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is RoomAirConditionerDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "RoomAirConditionerDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val thermostat: Thermostat? by lazy { traitProvider.trait(Thermostat) }
    private fun values(): List<Any?> = listOf(identify, onOff, thermostat)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, onOff=$onOff, thermostat=$thermostat)"
  }
  companion object : DeviceTypeFactory<RoomAirConditionerDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0072"
    override fun toString(): String = "matter.standard.type.RoomAirConditionerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<RoomAirConditionerDevice>(Id(TYPE_ID), listOf(Identify, OnOff, Thermostat)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RoomAirConditionerDevice =
      RoomAirConditionerDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(OnOff), traitProvider.metadata(Thermostat))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
