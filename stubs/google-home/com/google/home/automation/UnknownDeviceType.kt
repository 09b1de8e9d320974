/*
 * Stand-in (Google Home API SDK, not served): the device type of a device whose type isn't known,
 * with no traits.
 */
package com.google.home.automation

import com.google.home.DeviceType
import com.google.home.DeviceTypeFactory
import com.google.home.Event
import com.google.home.EventFactory
import com.google.home.GenericTraitProvider
import com.google.home.HasEvents
import com.google.home.Id
import com.google.home.InternalDeviceTypeFactory
import com.google.home.Trait
import com.google.home.TraitFactory
import com.google.home.TraitProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A device type with no traits or events and fixed metadata; its factory ignores the builder and
 * providers it is given and returns a fresh instance.
 */
class UnknownDeviceType : DeviceType(GenericTraitProvider(emptySet()), NoEvents) {
  override val metadata: DeviceType.Metadata = DeviceType.Metadata(false, null)
  override val factory: DeviceTypeFactory<UnknownDeviceType> = Companion

  override fun toString(): String = "UnknownDeviceType"

  companion object : DeviceTypeFactory<UnknownDeviceType>(Factory) {
    override fun toString(): String = "UnknownDeviceType"
  }

  private object Factory : InternalDeviceTypeFactory<UnknownDeviceType> {
    override val typeId: Id = Id("home.internal.types.Unknown")
    override val traits: List<TraitFactory<*>> = emptyList()

    override fun createType(
      metadataBuilder: (List<Trait.TraitMetadata>) -> DeviceType.Metadata,
      traitProvider: TraitProvider,
      eventProvider: HasEvents,
    ): UnknownDeviceType = UnknownDeviceType()
  }

  private object NoEvents : HasEvents {
    override fun events(): Flow<Event> = emptyFlow()

    override fun <T : Event> events(event: EventFactory<T>): Flow<T> = emptyFlow()

    override fun <T : Trait> events(trait: TraitFactory<T>): Flow<Event> = emptyFlow()
  }
}
