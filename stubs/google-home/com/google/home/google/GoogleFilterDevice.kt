/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleFilterDevice, written like the copy's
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

class GoogleFilterDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleFilterDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleFilterDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleFilterDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleFilterDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleFilterDevice"
    override fun toString(): String = "matter.google.type.GoogleFilterDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleFilterDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleFilterDevice =
      GoogleFilterDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
