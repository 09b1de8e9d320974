/*
 * Bridges a collector of PM2.5 concentration traits to device values: each emitted value is cast
 * to AirQualitySensorDevice, and its pm25ConcentrationMeasurement trait, which must be present, is
 * forwarded.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.Pm25ConcentrationMeasurement
import kotlinx.coroutines.flow.FlowCollector

class Pm25ConcentrationMeasurementCollector <T>(private val unsafeFlow: FlowCollector<Pm25ConcentrationMeasurement>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as AirQualitySensorDevice).standardTraits.pm25ConcentrationMeasurement!!
        )
    }
}
