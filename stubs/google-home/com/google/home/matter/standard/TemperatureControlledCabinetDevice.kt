/*
 * Stand-in (Google Home API SDK, not served): the device type TemperatureControlledCabinetDevice, written like the copy's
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

class TemperatureControlledCabinetDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<TemperatureControlledCabinetDevice> = Companion
  override fun equals(other: Any?): Boolean = other is TemperatureControlledCabinetDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "TemperatureControlledCabinetDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val temperatureControl: TemperatureControl? by lazy { traitProvider.trait(TemperatureControl) }
    private fun values(): List<Any?> = listOf(temperatureControl)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(temperatureControl=$temperatureControl)"
  }
  companion object : DeviceTypeFactory<TemperatureControlledCabinetDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0071"
    override fun toString(): String = "matter.standard.type.TemperatureControlledCabinetDevice"
  }
  /**
   * Only TemperatureControl is requested for this device type, whereas the Matter Temperature
   * Controlled Cabinet device type also permits an optional TemperatureMeasurement server cluster,
   * which this stub never looks up.
   */
  private object Factory : MatterDeviceTypeFactory<TemperatureControlledCabinetDevice>(Id(TYPE_ID), listOf(TemperatureControl)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): TemperatureControlledCabinetDevice =
      TemperatureControlledCabinetDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(TemperatureControl))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
