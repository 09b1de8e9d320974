/*
 * Stand-in (Google Home API SDK, not served): the device type AirPurifierDevice, written like the copy's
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

/**
 * Models a device type built from Identify, OnOff and FanControl. The private Factory registers
 * those three as required traits under TYPE_ID and builds the device from whichever trait metadata
 * the provider has. StandardTraits fetches each trait lazily on first read, and compares devices
 * by those three values.
 */
class AirPurifierDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<AirPurifierDevice> = Companion
  override fun equals(other: Any?): Boolean = other is AirPurifierDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "AirPurifierDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val fanControl: FanControl? by lazy { traitProvider.trait(FanControl) }
    private fun values(): List<Any?> = listOf(identify, onOff, fanControl)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, onOff=$onOff, fanControl=$fanControl)"
  }
  companion object : DeviceTypeFactory<AirPurifierDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.002d"
    override fun toString(): String = "matter.standard.type.AirPurifierDevice"
  }
  private object Factory : MatterDeviceTypeFactory<AirPurifierDevice>(Id(TYPE_ID), listOf(Identify, OnOff, FanControl)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): AirPurifierDevice =
      AirPurifierDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(OnOff), traitProvider.metadata(FanControl))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
