/*
 * Casts each upstream item to a contact sensor device and passes its boolean state value to the
 * downstream collector.
 */
package com.example.google_home_api.devices

class ContactSensorDataFlowCollector<T>(
    private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as com.google.home.matter.standard.ContactSensorDevice
        // Emits null when the device has no boolean state trait, instead of failing.
        collector.emit(device.standardTraits.booleanState?.stateValue)
    }
}
