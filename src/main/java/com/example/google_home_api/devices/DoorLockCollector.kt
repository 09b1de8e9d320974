/*
 * Forwards the doorLock trait of each emitted value, cast to DoorLockDevice, to the wrapped
 * DoorLock collector; a null trait makes emit throw instead of emitting.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DoorLock
import com.google.home.matter.standard.DoorLockDevice
import kotlinx.coroutines.flow.FlowCollector

class DoorLockCollector<T>(private val unsafeFlow: FlowCollector<DoorLock>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as DoorLockDevice).standardTraits.doorLock!!
        )
    }
}
