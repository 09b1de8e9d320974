/*
 * Emits the volatile organic compound concentration trait of each air quality sensor device to the
 * downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.FlowCollector

class TvocMeasurementFlowCollector<T>(
    private val collector: FlowCollector<com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Items of any other type fail here with ClassCastException.
        val device = value as AirQualitySensorDevice
        // A missing trait throws NullPointerException.
        collector.emit(device.standardTraits.totalVolatileOrganicCompoundsConcentrationMeasurement!!)
    }
}
