/*
 * Streams device data from the interaction client into the given collector, or completes without
 * emitting when no client is given.
 */
package com.google.android.gms.internal.home

import com.google.nest.platform.mesh.interaction.InteractionClient
import com.google.nest.platform.mesh.interaction.InteractionFlows
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

suspend fun collectDeviceFlow(
  collector: FlowCollector<Any?>,
  homeClient: InteractionClient?,
  syncManager: HomeSyncManager,
) {
  val flow =
    if (homeClient == null) {
      emptyFlow()
    } else {
      // Waits on the sync client before querying devices.
      syncManager.syncClient.awaitSync()
      InteractionFlows.deviceFlow(
        homeClient = homeClient,
        devicesQueryFilter = syncManager.queryFilter,
      )
    }

  // Suspends until the flow completes, and since awaitSync runs first, no device query starts
  // before the sync wait returns.
  collector.emitAll(flow)
}
