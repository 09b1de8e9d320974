/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleGenericSensorDevice, written like the copy's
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

class GoogleGenericSensorDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleGenericSensorDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleGenericSensorDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleGenericSensorDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleGenericSensorDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleGenericSensorDevice"
    override fun toString(): String = "matter.google.type.GoogleGenericSensorDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleGenericSensorDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleGenericSensorDevice =
      GoogleGenericSensorDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
