/*
 * Presents an untyped upstream flow as a Flow of DoorLock, mapping each upstream item to its lock
 * trait through DoorLockCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DoorLock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoorLockFlow(private val unsafeTransformInlined: Flow<Any?>) : Flow<DoorLock> {
    override suspend fun collect(collector: FlowCollector<DoorLock>) =
        unsafeTransformInlined.collect(DoorLockCollector(collector))
}
