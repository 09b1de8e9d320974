/*
 * Stand-in (Google Home API SDK, not served): the device type AirQualitySensorDevice, written like the copy's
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

class AirQualitySensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<AirQualitySensorDevice> = Companion
  override fun equals(other: Any?): Boolean = other is AirQualitySensorDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "AirQualitySensorDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val airQuality: AirQuality? by lazy { traitProvider.trait(AirQuality) }
    val temperatureMeasurement: TemperatureMeasurement? by lazy { traitProvider.trait(TemperatureMeasurement) }
    val relativeHumidityMeasurement: RelativeHumidityMeasurement? by lazy { traitProvider.trait(RelativeHumidityMeasurement) }
    val pm25ConcentrationMeasurement: Pm25ConcentrationMeasurement? by lazy { traitProvider.trait(Pm25ConcentrationMeasurement) }
    val totalVolatileOrganicCompoundsConcentrationMeasurement: TotalVolatileOrganicCompoundsConcentrationMeasurement? by lazy { traitProvider.trait(TotalVolatileOrganicCompoundsConcentrationMeasurement) }
    private fun values(): List<Any?> = listOf(identify, airQuality, temperatureMeasurement, relativeHumidityMeasurement, pm25ConcentrationMeasurement, totalVolatileOrganicCompoundsConcentrationMeasurement)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, airQuality=$airQuality, temperatureMeasurement=$temperatureMeasurement, relativeHumidityMeasurement=$relativeHumidityMeasurement, pm25ConcentrationMeasurement=$pm25ConcentrationMeasurement, totalVolatileOrganicCompoundsConcentrationMeasurement=$totalVolatileOrganicCompoundsConcentrationMeasurement)"
  }
  companion object : DeviceTypeFactory<AirQualitySensorDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.002c"
    override fun toString(): String = "matter.standard.type.AirQualitySensorDevice"
  }
  private object Factory : MatterDeviceTypeFactory<AirQualitySensorDevice>(Id(TYPE_ID), listOf(Identify, AirQuality, TemperatureMeasurement, RelativeHumidityMeasurement, Pm25ConcentrationMeasurement, TotalVolatileOrganicCompoundsConcentrationMeasurement)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): AirQualitySensorDevice =
      AirQualitySensorDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(AirQuality), traitProvider.metadata(TemperatureMeasurement), traitProvider.metadata(RelativeHumidityMeasurement), traitProvider.metadata(Pm25ConcentrationMeasurement), traitProvider.metadata(TotalVolatileOrganicCompoundsConcentrationMeasurement))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
