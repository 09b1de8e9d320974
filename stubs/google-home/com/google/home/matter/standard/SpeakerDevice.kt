/*
 * Stand-in (Google Home API SDK, not served): the device type SpeakerDevice, written like the copy's
 * device types, with the traits its callers read.
 */
package com.google.home.matter.standard

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.Trait
import com.google.home.TraitProvider
import com.google.home.google.ExtendedLevelControl
import com.google.home.google.ExtendedMediaInput
import com.google.home.google.ExtendedMediaPlayback
import com.google.home.google.MediaActivityState
import com.google.home.matter.MatterDeviceTypeFactory

/**
 * Builds a speaker device type from a trait provider, grouping four Google traits and the standard
 * OnOff and LevelControl traits, each fetched lazily on first read. The Factory gathers metadata
 * only for the traits the provider reports, and equality compares the metadata with both trait
 * groups.
 */
class SpeakerDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val googleTraits: GoogleTraits,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<SpeakerDevice> = Companion
  override fun equals(other: Any?): Boolean = other is SpeakerDevice && metadata == other.metadata && googleTraits == other.googleTraits && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, googleTraits, standardTraits).hashCode()
  override fun toString(): String = "SpeakerDevice(metadata=$metadata, googleTraits=$googleTraits, standardTraits=$standardTraits)"
  class GoogleTraits(traitProvider: TraitProvider) {
    val mediaActivityState: MediaActivityState? by lazy { traitProvider.trait(MediaActivityState) }
    val extendedMediaPlayback: ExtendedMediaPlayback? by lazy { traitProvider.trait(ExtendedMediaPlayback) }
    val extendedMediaInput: ExtendedMediaInput? by lazy { traitProvider.trait(ExtendedMediaInput) }
    val extendedLevelControl: ExtendedLevelControl? by lazy { traitProvider.trait(ExtendedLevelControl) }
    private fun values(): List<Any?> = listOf(mediaActivityState, extendedMediaPlayback, extendedMediaInput, extendedLevelControl)
    override fun equals(other: Any?): Boolean = other is GoogleTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "GoogleTraits(mediaActivityState=$mediaActivityState, extendedMediaPlayback=$extendedMediaPlayback, extendedMediaInput=$extendedMediaInput, extendedLevelControl=$extendedLevelControl)"
  }
  class StandardTraits(traitProvider: TraitProvider) {
    val onOff: OnOff? by lazy { traitProvider.trait(OnOff) }
    val levelControl: LevelControl? by lazy { traitProvider.trait(LevelControl) }
    private fun values(): List<Any?> = listOf(onOff, levelControl)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(onOff=$onOff, levelControl=$levelControl)"
  }
  companion object : DeviceTypeFactory<SpeakerDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0022"
    override fun toString(): String = "matter.standard.type.SpeakerDevice"
  }
  private object Factory : MatterDeviceTypeFactory<SpeakerDevice>(Id(TYPE_ID), listOf(MediaActivityState, ExtendedMediaPlayback, ExtendedMediaInput, ExtendedLevelControl, OnOff, LevelControl)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): SpeakerDevice =
      SpeakerDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(MediaActivityState), traitProvider.metadata(ExtendedMediaPlayback), traitProvider.metadata(ExtendedMediaInput), traitProvider.metadata(ExtendedLevelControl), traitProvider.metadata(OnOff), traitProvider.metadata(LevelControl))),
        traitProvider,
        eventProvider,
        GoogleTraits(traitProvider),
        StandardTraits(traitProvider),
      )
  }
}
