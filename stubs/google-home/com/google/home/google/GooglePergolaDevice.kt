/*
 * Stand-in (Google Home API SDK, not served): the device type GooglePergolaDevice, written like the copy's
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

class GooglePergolaDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<GooglePergolaDevice> = Companion
  override fun equals(other: Any?): Boolean = other is GooglePergolaDevice && metadata == other.metadata
  override fun hashCode(): Int = listOf<Any?>(metadata).hashCode()
  override fun toString(): String = "GooglePergolaDevice(metadata=$metadata)"
  companion object : DeviceTypeFactory<GooglePergolaDevice>(Factory) {
    const val TYPE_ID: String = "com.google.home.google.GooglePergolaDevice"
    override fun toString(): String = "matter.google.type.GooglePergolaDevice"
  }
  private object Factory : MatterDeviceTypeFactory<GooglePergolaDevice>(Id(TYPE_ID), listOf()) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): GooglePergolaDevice =
      GooglePergolaDevice(
        metadataBuilder(listOfNotNull()),
        traitProvider,
        eventProvider,
      )
  }
}
