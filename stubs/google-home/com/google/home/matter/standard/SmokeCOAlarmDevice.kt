/*
 * Stand-in (Google Home API SDK, not served): the device type SmokeCOAlarmDevice, written like the copy's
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
 * Builds a smoke and CO alarm device type whose Identify and SmokeCoAlarm traits are each fetched
 * lazily from the trait provider on first read; equality compares the metadata and those two
 * traits.
 */
class SmokeCOAlarmDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<SmokeCOAlarmDevice> = Companion
  override fun equals(other: Any?): Boolean = other is SmokeCOAlarmDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "SmokeCOAlarmDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val smokeCoAlarm: SmokeCoAlarm? by lazy { traitProvider.trait(SmokeCoAlarm) }
    private fun values(): List<Any?> = listOf(identify, smokeCoAlarm)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, smokeCoAlarm=$smokeCoAlarm)"
  }
  companion object : DeviceTypeFactory<SmokeCOAlarmDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0076"
    override fun toString(): String = "matter.standard.type.SmokeCOAlarmDevice"
  }
  private object Factory : MatterDeviceTypeFactory<SmokeCOAlarmDevice>(Id(TYPE_ID), listOf(Identify, SmokeCoAlarm)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): SmokeCOAlarmDevice =
      SmokeCOAlarmDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(SmokeCoAlarm))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
