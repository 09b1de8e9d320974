package com.google.home

import com.google.android.gms.internal.home.zzaty
import com.google.home.automation.HasCandidates

/** Rooms are locations related to the home. */
public interface Room : HasId, HasHomeDevices, HasCandidates, HasCustomAppData {

  /** The user-facing name of the room. */
  public val name: String

  /** Unique identifier of the structure that corresponds to the room. */
  public val structureId: Id

  /** Returns the structure to which the room belongs. */
  @Throws(HomeException::class) public suspend fun structure(): Structure

  /**
   * Updates the room's user-facing name.
   *
   * @param name The new name of the room.
   * @return The updated room instance.
   */
  @Throws(zzaty::class, HomeException::class)
  public suspend fun setName(name: String): Room
}
