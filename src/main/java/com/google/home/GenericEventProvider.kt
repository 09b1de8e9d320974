/*
 * Supplies the event side of a GenericDeviceType through three HasEvents overloads: all events,
 * events of one kind, and events from one trait's factory.
 */
package com.google.home

import kotlinx.coroutines.flow.Flow

/** Placeholder [HasEvents] implementation; none of its operations are implemented yet. */
class GenericEventProvider : HasEvents {
  override fun events(): Flow<Event> {
    TODO("Not yet implemented")
  }

  override fun <T : Event> events(event: EventFactory<T>): Flow<T> {
    TODO("Not yet implemented")
  }

  override fun <T : Trait> events(trait: TraitFactory<T>): Flow<Event> {
    TODO("Not yet implemented")
  }
}
