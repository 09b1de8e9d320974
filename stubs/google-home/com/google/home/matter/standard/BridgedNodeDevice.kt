/*
 * Stand-in (Google Home API SDK, not served): the device type BridgedNodeDevice, written like the copy's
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

class BridgedNodeDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<BridgedNodeDevice> = Companion
  override fun equals(other: Any?): Boolean = other is BridgedNodeDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "BridgedNodeDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val bridgedDeviceBasicInformation: BridgedDeviceBasicInformation? by lazy { traitProvider.trait(BridgedDeviceBasicInformation) }
    private fun values(): List<Any?> = listOf(bridgedDeviceBasicInformation)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(bridgedDeviceBasicInformation=$bridgedDeviceBasicInformation)"
  }
  companion object : DeviceTypeFactory<BridgedNodeDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0013"
    override fun toString(): String = "matter.standard.type.BridgedNodeDevice"
  }
  private object Factory : MatterDeviceTypeFactory<BridgedNodeDevice>(Id(TYPE_ID), listOf(BridgedDeviceBasicInformation)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): BridgedNodeDevice =
      BridgedNodeDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(BridgedDeviceBasicInformation))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
