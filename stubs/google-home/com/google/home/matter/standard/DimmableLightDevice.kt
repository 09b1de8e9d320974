/*
 * Stand-in (Google Home API SDK, not served): the device type DimmableLightDevice, written like the copy's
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
 * Builds the dimmable light device type: the companion hands the private Factory to
 * DeviceTypeFactory, and Factory builds the metadata from whichever of the Identify, OnOff and
 * LevelControl trait metadata the provider returns. StandardTraits fetches each trait lazily on
 * first read, and equality, hashing and printing read all three traits.
 */
class DimmableLightDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<DimmableLightDevice> = Companion
  override fun equals(other: Any?): Boolean = other is DimmableLightDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "DimmableLightDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }
    private fun values(): List<Any?> = listOf(identify, onOff, levelControl)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, onOff=$onOff, levelControl=$levelControl)"
  }
  companion object : DeviceTypeFactory<DimmableLightDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0101"
    override fun toString(): String = "matter.standard.type.DimmableLightDevice"
  }
  private object Factory : MatterDeviceTypeFactory<DimmableLightDevice>(Id(TYPE_ID), listOf(Identify, OnOff, LevelControl)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): DimmableLightDevice =
      DimmableLightDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(OnOff), traitProvider.metadata(LevelControl))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
