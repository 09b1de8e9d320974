/*
 * Stand-in (Google Home API SDK, not served): the device type DishwasherDevice, written like the copy's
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
 * Builds the dishwasher device type: its private Factory, reached through the companion, creates
 * metadata from the OperationalState trait metadata if the provider has it. StandardTraits fetches
 * that trait lazily, and equality and hashing read it.
 */
class DishwasherDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<DishwasherDevice> = Companion
  override fun equals(other: Any?): Boolean = other is DishwasherDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "DishwasherDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val operationalState: OperationalState? by lazy { traitProvider.trait(OperationalState) }
    private fun values(): List<Any?> = listOf(operationalState)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(operationalState=$operationalState)"
  }
  companion object : DeviceTypeFactory<DishwasherDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0075"
    override fun toString(): String = "matter.standard.type.DishwasherDevice"
  }
  private object Factory : MatterDeviceTypeFactory<DishwasherDevice>(Id(TYPE_ID), listOf(OperationalState)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DishwasherDevice =
      DishwasherDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(OperationalState))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
