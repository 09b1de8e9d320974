package com.google.home

import com.google.home.automation.HasAutomations
import com.google.home.automation.HasCandidates
import kotlinx.coroutines.flow.Flow

/**
 * A structure of the home, with its devices, rooms, traits and automations.
 */
public interface Structure :
  HasId, HasHomeDevices, HasRooms, HasTraits, HasAutomations, HasCandidates {

  /** The user-facing name of the structure. */
  public val name: String

  /** Returns a flow of the structure's [Trait] that matches the given factory. */
  public fun <T : Trait> trait(trait: TraitFactory<T>): Flow<T>
}
