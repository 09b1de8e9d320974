/*
 * Stand-in (Google Home API SDK, not served): the device type GoogleControlPanelDevice, written like the copy's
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

class GoogleControlPanelDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GoogleControlPanelDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GoogleControlPanelDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GoogleControlPanelDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GoogleControlPanelDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GoogleControlPanelDevice"
    override fun toString(): String = "matter.google.type.GoogleControlPanelDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GoogleControlPanelDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GoogleControlPanelDevice =
      GoogleControlPanelDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
