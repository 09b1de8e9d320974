/*
 * Stand-in (Google Home API SDK, not served): the device type ContentAppDevice, written like the copy's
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

class ContentAppDevice(
  override val metadata: DeviceType.Metadata,
  traitProvider: TraitProvider,
  eventProvider: HasEvents,
  val standardTraits: StandardTraits,
) : DeviceType(traitProvider, eventProvider) {
  override val factory: DeviceTypeFactory<ContentAppDevice> = Companion
  override fun equals(other: Any?): Boolean = other is ContentAppDevice && metadata == other.metadata && standardTraits == other.standardTraits
  override fun hashCode(): Int = listOf<Any?>(metadata, standardTraits).hashCode()
  override fun toString(): String = "ContentAppDevice(metadata=$metadata, standardTraits=$standardTraits)"
  class StandardTraits(traitProvider: TraitProvider) {
    val keypadInput: KeypadInput? by lazy { traitProvider.trait(KeypadInput) }
    val applicationBasic: ApplicationBasic? by lazy { traitProvider.trait(ApplicationBasic) }
    private fun values(): List<Any?> = listOf(keypadInput, applicationBasic)
    override fun equals(other: Any?): Boolean = other is StandardTraits && values() == other.values()
    override fun hashCode(): Int = values().hashCode()
    override fun toString(): String = "StandardTraits(keypadInput=$keypadInput, applicationBasic=$applicationBasic)"
  }
  companion object : DeviceTypeFactory<ContentAppDevice>(Factory) {
    const val TYPE_ID: String = "home.matter.0000.types.0024"
    override fun toString(): String = "matter.standard.type.ContentAppDevice"
  }
  private object Factory : MatterDeviceTypeFactory<ContentAppDevice>(Id(TYPE_ID), listOf(KeypadInput, ApplicationBasic)) {
    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): ContentAppDevice =
      ContentAppDevice(
        metadataBuilder(listOfNotNull(traitProvider.metadata(KeypadInput), traitProvider.metadata(ApplicationBasic))),
        traitProvider,
        eventProvider,
        StandardTraits(traitProvider),
      )
  }
}
