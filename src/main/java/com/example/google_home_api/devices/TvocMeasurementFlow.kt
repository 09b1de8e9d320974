/*
 * Exposes a flow of air quality sensor devices as total volatile organic compound concentration
 * measurements. TvocMeasurementFlowCollector extracts the trait from every item.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvocMeasurementFlow(
    private val upstream: Flow<AirQualitySensorDevice>
) : Flow<com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement> {
    override suspend fun collect(
        collector: FlowCollector<com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement>
    ) {
        // The flow is cold, so every collect call restarts the upstream.
        upstream.collect(TvocMeasurementFlowCollector(collector))
    }
}
