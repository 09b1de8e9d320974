/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleNetworkDevice, written like the copy's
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

class GoogleNetworkDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleNetworkDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleNetworkDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleNetworkDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleNetworkDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleNetworkDevice"
    override fun toString(): String = "matter.google.type.GoogleNetworkDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleNetworkDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleNetworkDevice =
      GoogleNetworkDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
