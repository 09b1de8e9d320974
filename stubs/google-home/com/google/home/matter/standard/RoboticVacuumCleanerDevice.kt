/*
 * Stand-in (Google Home API SDK, not served): the device type RoboticVacuumCleanerDevice, written like the copy's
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

class RoboticVacuumCleanerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<RoboticVacuumCleanerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is RoboticVacuumCleanerDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "RoboticVacuumCleanerDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val rvcRunMode: RvcRunMode? by lazy { traitProvider.trait(RvcRunMode) }
    val rvcOperationalState: RvcOperationalState? by lazy { traitProvider.trait(RvcOperationalState) }
    private fun values(): List<Any?> = listOf(identify, rvcRunMode, rvcOperationalState)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, rvcRunMode=$rvcRunMode, rvcOperationalState=$rvcOperationalState)"
  }
  companion object : DeviceTypeFactory<RoboticVacuumCleanerDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0074"
    override fun toString(): String = "matter.standard.type.RoboticVacuumCleanerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<RoboticVacuumCleanerDevice>(Id(TYPE_ID), listOf(Identify, RvcRunMode, RvcOperationalState)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): RoboticVacuumCleanerDevice =
      RoboticVacuumCleanerDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(RvcRunMode), traitProvider.metadata(RvcOperationalState))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
