/*
 * Emits, for each upstream device, the state value of its boolean state trait. Upstream must
 * supply ContactSensorDevice instances.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.ContactSensorDevice

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap19Collector<T : DeviceType>(val collector: FlowCollector<Boolean?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // The safe call means a device whose booleanState trait is null emits null rather than
        // throwing. Only the cast itself can fail.
        return collector.emit(
            value = (value as ContactSensorDevice).standardTraits.booleanState?.stateValue
        )
    }
}
