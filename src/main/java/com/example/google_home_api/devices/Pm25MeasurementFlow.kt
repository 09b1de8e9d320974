/*
 * Exposes a flow of air quality sensor devices as PM2.5 concentration measurements. Each collect
 * call subscribes upstream again, and Pm25MeasurementFlowCollector extracts the trait from every
 * item.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Pm25MeasurementFlow(
    private val upstream: Flow<AirQualitySensorDevice>
) : Flow<com.google.home.matter.standard.Pm25ConcentrationMeasurement> {
    override suspend fun collect(collector: FlowCollector<com.google.home.matter.standard.Pm25ConcentrationMeasurement>
    ) {
        upstream.collect(Pm25MeasurementFlowCollector(collector))
    }
}
