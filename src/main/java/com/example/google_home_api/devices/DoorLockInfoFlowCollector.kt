/*
 * Extracts the door lock trait from each upstream device and emits it downstream.
 */
package com.example.google_home_api.devices

class DoorLockInfoFlowCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<com.google.home.matter.standard.DoorLock>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as com.google.home.matter.standard.DoorLockDevice
        // A device with no door lock trait throws NullPointerException, which ends the collection
        // with that exception.
        collector.emit(device.standardTraits.doorLock!!)
    }
}
