/*
 * Stand-in (Google Home API SDK, not served): the device type GooglePressureCookerDevice, written like the copy's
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

class GooglePressureCookerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GooglePressureCookerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GooglePressureCookerDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GooglePressureCookerDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GooglePressureCookerDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GooglePressureCookerDevice"
    override fun toString(): String = "matter.google.type.GooglePressureCookerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GooglePressureCookerDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GooglePressureCookerDevice =
      GooglePressureCookerDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
