/*
 * Maps each upstream value to the humidity sensor device's relative humidity trait and emits that
 * trait to the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.HumiditySensorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import kotlinx.coroutines.flow.FlowCollector

class HumiditySensorMapCollector<T>(
    private val downstream: FlowCollector<RelativeHumidityMeasurement>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device: HumiditySensorDevice = value as HumiditySensorDevice
        // A value that is not a HumiditySensorDevice throws ClassCastException, and a null trait
        // throws NullPointerException, ending the collection.
        return downstream.emit(device.standardTraits.relativeHumidityMeasurement!!)
    }
}
