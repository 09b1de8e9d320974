/*
 * Maps a flow of door lock devices to their door lock traits. On each collect call,
 * DoorLockInfoFlowCollector extracts the trait from every item.
 */
package com.example.google_home_api.devices

class DoorLockInfoFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<com.google.home.matter.standard.DoorLockDevice>
) : kotlinx.coroutines.flow.Flow<com.google.home.matter.standard.DoorLock> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<com.google.home.matter.standard.DoorLock>) {
        upstream.collect(DoorLockInfoFlowCollector(collector))
    }
}
