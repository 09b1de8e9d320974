/*
 * Stand-in (Google Home API SDK, not served): the device type RefrigeratorDevice, written like the copy's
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

class RefrigeratorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<RefrigeratorDevice> = Companion
  override fun equals(other: Any?): Boolean = other is RefrigeratorDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "RefrigeratorDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val refrigeratorAndTemperatureControlledCabinetMode: RefrigeratorAndTemperatureControlledCabinetMode? by lazy { traitProvider.trait(RefrigeratorAndTemperatureControlledCabinetMode) }
    val temperatureControl: TemperatureControl? by lazy { traitProvider.trait(TemperatureControl) }
    private fun values(): List<Any?> = listOf(refrigeratorAndTemperatureControlledCabinetMode, temperatureControl)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(refrigeratorAndTemperatureControlledCabinetMode=$refrigeratorAndTemperatureControlledCabinetMode, temperatureControl=$temperatureControl)"
  }
  companion object : DeviceTypeFactory<RefrigeratorDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0070"
    override fun toString(): String = "matter.standard.type.RefrigeratorDevice"
  }
  private object Factory : MatterDeviceTypeFactory<RefrigeratorDevice>(Id(TYPE_ID), listOf(RefrigeratorAndTemperatureControlledCabinetMode, TemperatureControl)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RefrigeratorDevice =
      RefrigeratorDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(RefrigeratorAndTemperatureControlledCabinetMode), traitProvider.metadata(TemperatureControl))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
