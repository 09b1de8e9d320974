/*
 * Stand-in (Google Home API SDK, not served): the device type DoorLockDevice, written like the copy's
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

class DoorLockDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<DoorLockDevice> = Companion
  override fun equals(other: Any?): Boolean = other is DoorLockDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "DoorLockDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val doorLock: DoorLock? by lazy { traitProvider.trait(DoorLock) }
    private fun values(): List<Any?> = listOf(identify, doorLock)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, doorLock=$doorLock)"
  }
  companion object : DeviceTypeFactory<DoorLockDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.000a"
    override fun toString(): String = "matter.standard.type.DoorLockDevice"
  }
  private object Factory : MatterDeviceTypeFactory<DoorLockDevice>(Id(TYPE_ID), listOf(Identify, DoorLock)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DoorLockDevice =
      DoorLockDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(DoorLock))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
