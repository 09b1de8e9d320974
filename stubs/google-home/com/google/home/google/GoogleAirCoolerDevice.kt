/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleAirCoolerDevice, written like the copy's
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

class GoogleAirCoolerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleAirCoolerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleAirCoolerDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleAirCoolerDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleAirCoolerDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleAirCoolerDevice"
    override fun toString(): String = "matter.google.type.GoogleAirCoolerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleAirCoolerDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleAirCoolerDevice =
      GoogleAirCoolerDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
