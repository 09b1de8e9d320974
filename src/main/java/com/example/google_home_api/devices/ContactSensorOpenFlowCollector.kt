/*
 * Forwards each contact sensor device's boolean state value downstream.
 */
package com.example.google_home_api.devices

class ContactSensorOpenFlowCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Items of any other type throw ClassCastException here.
        val device = value as com.google.home.matter.standard.ContactSensorDevice
        // A device without a boolean state trait produces a null emission.
        collector.emit(device.standardTraits.booleanState?.stateValue)
    }
}
