/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleChargerDevice, written like the copy's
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

class GoogleChargerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleChargerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleChargerDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleChargerDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleChargerDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleChargerDevice"
    override fun toString(): String = "matter.google.type.GoogleChargerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleChargerDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleChargerDevice =
      GoogleChargerDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
