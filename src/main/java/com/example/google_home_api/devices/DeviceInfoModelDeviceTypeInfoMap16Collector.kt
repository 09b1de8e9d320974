/*
 * For each upstream device, forwards its temperature measurement trait downstream, keeping
 * upstream order and emitting exactly one value per device.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureSensorDevice

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap16Collector<T : DeviceType>(val collector: FlowCollector<TemperatureMeasurement?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Only TemperatureSensorDevice values are accepted. A null or any other device type throws
        // at the cast.
        return collector.emit(
            value = (value as TemperatureSensorDevice).standardTraits.temperatureMeasurement
        )
    }
}
