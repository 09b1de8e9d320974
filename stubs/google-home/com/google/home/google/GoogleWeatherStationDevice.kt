/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleWeatherStationDevice, written like the copy's
 * device types, with the traits its callers read.
 */
package com.google.home.google

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.matter.MatterDeviceTypeFactory

class GoogleWeatherStationDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleWeatherStationDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleWeatherStationDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleWeatherStationDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleWeatherStationDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleWeatherStationDevice"
    override fun toString(): String = "matter.google.type.GoogleWeatherStationDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleWeatherStationDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleWeatherStationDevice =
      GoogleWeatherStationDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
