/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleSpeakerPairDevice, written like the copy's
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

class GoogleSpeakerPairDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleSpeakerPairDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleSpeakerPairDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleSpeakerPairDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleSpeakerPairDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleSpeakerPairDevice"
    override fun toString(): String = "matter.google.type.GoogleSpeakerPairDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleSpeakerPairDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleSpeakerPairDevice =
      GoogleSpeakerPairDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
