/*
 * Adapts a collector of AirQuality traits to accept device values: each emitted value is cast to
 * AirQualitySensorDevice, and its airQuality trait, which must be non-null, is forwarded.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.FlowCollector

class AirQualityCollector<T>(private val unsafeFlow: FlowCollector<AirQuality>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as AirQualitySensorDevice).standardTraits.airQuality!!
        )
    }
}
