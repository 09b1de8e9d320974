/*
 * Stand-in (Google Home API SDK, not served): the device type WindowCoveringDevice, written like the copy's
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

class WindowCoveringDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<WindowCoveringDevice> = Companion
  override fun equals(other: Any?): Boolean = other is WindowCoveringDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "WindowCoveringDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val identify: Identify? by lazy { traitProvider.trait(Identify) }
    val windowCovering: WindowCovering? by lazy { traitProvider.trait(WindowCovering) }
    private fun values(): List<Any?> = listOf(identify, windowCovering)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(identify=$identify, windowCovering=$windowCovering)"
  }
  companion object : DeviceTypeFactory<WindowCoveringDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0202"
    override fun toString(): String = "matter.standard.type.WindowCoveringDevice"
  }
  private object Factory : MatterDeviceTypeFactory<WindowCoveringDevice>(Id(TYPE_ID), listOf(Identify, WindowCovering)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): WindowCoveringDevice =
      WindowCoveringDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(Identify), traitProvider.metadata(WindowCovering))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
