/*
 * Describes a home device as a bundle of capability interfaces, with suspend operations to rename
 * it, resolve its room and structure, and check eligibility for decommissioning before performing
 * it.
 */
package com.google.home

import com.google.android.gms.internal.home.zzaty
import com.google.home.automation.HasCandidates

interface HomeDevice :
  HasId,
  HasTraits,
  HasDeviceTypes,
  HasConnectivityState,
  HasCandidates,
  HasCustomAppData,
  HasGenericTypes {

  val name: String
  /**
   * These ids are nullable, so callers must handle a device that has no structure, room or agent.
   */
  val structureId: Id?
  val roomId: Id?
  val agentId: Id?
  val isMatterDevice: Boolean

  @Throws(zzaty::class, HomeException::class)
  suspend fun setName(newName: String): HomeDevice

  @Throws(HomeException::class)
  suspend fun room(): Room?

  @Throws(HomeException::class)
  suspend fun structure(): Structure?

  suspend fun checkDecommissionEligibility(): DecommissionEligibility

  @Throws(HomeException::class)
  suspend fun decommissionDevice(): Set<Id>
}
