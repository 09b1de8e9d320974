/*
 * Casts each emitted value to AirQualitySensorDevice and forwards its relativeHumidityMeasurement
 * trait to the wrapped collector; a value without that trait makes emit throw.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import kotlinx.coroutines.flow.FlowCollector

class RelativeHumidityMeasurementCollector<T>(private val unsafeFlow: FlowCollector<RelativeHumidityMeasurement>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as AirQualitySensorDevice).standardTraits.relativeHumidityMeasurement!!
        )
    }
}
