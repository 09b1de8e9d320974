/*
 * Maps each device received from upstream to its total volatile organic compounds measurement
 * trait and hands it straight to the wrapped downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap15Collector<T : DeviceType>(val collector: FlowCollector<TotalVolatileOrganicCompoundsConcentrationMeasurement?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // The value must be an AirQualitySensorDevice. A null or any other device type makes the
        // cast throw, which ends the whole collection with that exception.
        return collector.emit(
            value = (value as AirQualitySensorDevice).standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement
        )
    }
}
