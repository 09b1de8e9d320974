/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleIntercomDevice, written like the copy's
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

class GoogleIntercomDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleIntercomDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleIntercomDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleIntercomDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleIntercomDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleIntercomDevice"
    override fun toString(): String = "matter.google.type.GoogleIntercomDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleIntercomDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleIntercomDevice =
      GoogleIntercomDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
