/*
 * Reconciles existing devices with fresh device data: each entry is matched by id, reused if
 * unchanged, otherwise rebuilt from its components, and entries whose creation returns null are
 * dropped.
 */
package com.google.android.gms.internal.home

import com.google.home.HomeDevice
import com.google.home.Id
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun mergeDevices(
  devices: Set<HomeDevice>,
  pair: Pair<Map<Id, List<ComponentData2>>, List<ComponentData>>,
  syncManager: HomeSyncManager,
): Set<HomeDevice> {
  // Devices that have no entry in devicesData are left out of the result.
  val map = devices.associateBy { it.id }
  val (componentsDatum, devicesData) = pair
  return devicesData.mapNotNull {
    // Checks for cancellation on each entry, so a long list stops soon after the coroutine is
    // cancelled.
    currentCoroutineContext().ensureActive()
    val id = Id(it.getId())
    val componentDatum = HomeDeviceFactory.getComponentsForId(id, componentsDatum)

    val device = map[id]
    val updatedDevice =
      when {
        device != null ->
          // A changed device is rebuilt, an unchanged one is reused.
          if ((device as HomeDeviceImpl).differsFrom(it, componentDatum)) {
            HomeDeviceFactory.createDevice(it, componentDatum.toSet(), syncManager.homeManager)
          } else {
            map[id]
          }
        else -> HomeDeviceFactory.createDevice(it, componentDatum.toSet(), syncManager.homeManager)
      }
    updatedDevice
  }.toSet()
}
