/*
 * Stand-in (Google Home API SDK, not served): the device type HumiditySensorDevice, written like the copy's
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

/**
 * Builds the humidity-sensor device type. The private Factory collects metadata for the Identify
 * and RelativeHumidityMeasurement traits the provider has and drops any missing ones.
 * StandardTraits fetches each trait lazily, as a nullable value, on first access.
 */
class HumiditySensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<HumiditySensorDevice> = Companion
  override fun equals(other: Any?): Boolean = other is HumiditySensorDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "HumiditySensorDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val relativeHumidityMeasurement: RelativeHumidityMeasurement? by lazy { traitProvider.trait(RelativeHumidityMeasurement) }
    private fun values(): List<Any?> = listOf(identify, relativeHumidityMeasurement)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, relativeHumidityMeasurement=$relativeHumidityMeasurement)"
  }
  companion object : DeviceTypeFactory<HumiditySensorDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0307"
    override fun toString(): String = "matter.standard.type.HumiditySensorDevice"
  }
  private object Factory : MatterDeviceTypeFactory<HumiditySensorDevice>(Id(TYPE_ID), listOf(Identify, RelativeHumidityMeasurement)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): HumiditySensorDevice =
      HumiditySensorDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(RelativeHumidityMeasurement))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
