/*
 * Exposes a flow of air quality sensor devices as a flow of relative humidity measurements. It
 * hands each collect call's downstream collector to a HumidityCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HumidityMeasurementFlow(
    private val upstream: Flow<AirQualitySensorDevice>
) : Flow<com.google.home.matter.standard.RelativeHumidityMeasurement> {
    override suspend fun collect(collector: FlowCollector<com.google.home.matter.standard.RelativeHumidityMeasurement>
    ) {
        // Upstream collection runs in the caller's coroutine and returns when the upstream
        // completes.
        upstream.collect(HumidityCollector(collector))
    }
}
