/*
 * Converts each upstream device into its relative humidity measurement trait and emits it to the
 * wrapped collector, one output per input, in order.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap17Collector<T : DeviceType>(val collector: FlowCollector<RelativeHumidityMeasurement?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // This cast requires a HumiditySensorDevice. Null or a different device type throws and
        // aborts collection.
        return collector.emit(
            value = (value as HumiditySensorDevice).standardTraits.relativeHumidityMeasurement
        )
    }
}
