/*
 * Pushes a device set to the sync client, first as a request and then as an update.
 */
package com.google.android.gms.internal.home

import com.google.home.HomeDevice

internal const val DEFAULT_STATE = 0

internal suspend fun syncDevices(devices: Set<HomeDevice>, syncManager: HomeSyncManager) {
  syncManager.syncClient.send(payload = DeviceSetRequest(devices = devices))

  syncManager.syncClient.update(payload = DeviceSetUpdate(devices = devices))
}
