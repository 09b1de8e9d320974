/*
 * Casts each emitted value to AirQualitySensorDevice and forwards its temperatureMeasurement trait
 * to the wrapped collector; emit throws if the value lacks that trait.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.TemperatureMeasurement
import kotlinx.coroutines.flow.FlowCollector

class TemperatureMeasurementCollector <T>(private val unsafeFlow: FlowCollector<TemperatureMeasurement>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as AirQualitySensorDevice).standardTraits.temperatureMeasurement!!
        )
    }
}
