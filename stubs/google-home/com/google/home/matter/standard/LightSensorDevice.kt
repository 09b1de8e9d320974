/*
 * Stand-in (Google Home API SDK, not served): the device type LightSensorDevice, written like the copy's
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
 * Builds the light-sensor device type. The private Factory collects metadata for the Identify and
 * IlluminanceMeasurement traits the provider has and drops any missing ones. StandardTraits
 * fetches each trait lazily, as a nullable value, on first access.
 */
class LightSensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<LightSensorDevice> = Companion
  override fun equals(other: Any?): Boolean = other is LightSensorDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "LightSensorDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val illuminanceMeasurement: IlluminanceMeasurement? by lazy { traitProvider.trait(IlluminanceMeasurement) }
    private fun values(): List<Any?> = listOf(identify, illuminanceMeasurement)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, illuminanceMeasurement=$illuminanceMeasurement)"
  }
  companion object : DeviceTypeFactory<LightSensorDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0106"
    override fun toString(): String = "matter.standard.type.LightSensorDevice"
  }
  private object Factory : MatterDeviceTypeFactory<LightSensorDevice>(Id(TYPE_ID), listOf(Identify, IlluminanceMeasurement)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): LightSensorDevice =
      LightSensorDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(IlluminanceMeasurement))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
