/*
 * Stand-in (Google Home API SDK, not served): the device type VideoRemoteControlDevice, written like the copy's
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

class VideoRemoteControlDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<VideoRemoteControlDevice> = Companion
  override fun equals(other: Any?): Boolean = other is VideoRemoteControlDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "VideoRemoteControlDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<VideoRemoteControlDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.002a"
    override fun toString(): String = "matter.standard.type.VideoRemoteControlDevice"
  }
  private object Factory : MatterDeviceTypeFactory<VideoRemoteControlDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): VideoRemoteControlDevice =
      VideoRemoteControlDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
