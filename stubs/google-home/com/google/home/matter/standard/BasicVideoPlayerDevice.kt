/*
 * Stand-in (Google Home API SDK, not served): the device type BasicVideoPlayerDevice, written like the copy's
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

class BasicVideoPlayerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<BasicVideoPlayerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is BasicVideoPlayerDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "BasicVideoPlayerDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val mediaPlayback: MediaPlayback? by lazy { traitProvider.trait(MediaPlayback) }
    val keypadInput: KeypadInput? by lazy { traitProvider.trait(KeypadInput) }
    private fun values(): List<Any?> = listOf(onOff, mediaPlayback, keypadInput)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(onOff=$onOff, mediaPlayback=$mediaPlayback, keypadInput=$keypadInput)"
  }
  companion object : DeviceTypeFactory<BasicVideoPlayerDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0028"
    override fun toString(): String = "matter.standard.type.BasicVideoPlayerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<BasicVideoPlayerDevice>(Id(TYPE_ID), listOf(OnOff, MediaPlayback, KeypadInput)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): BasicVideoPlayerDevice =
      BasicVideoPlayerDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(OnOff), traitProvider.metadata(MediaPlayback), traitProvider.metadata(KeypadInput))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
