/*
 * Pulls the PM2.5 concentration trait out of each air quality sensor device and emits it
 * downstream.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.FlowCollector

class Pm25MeasurementFlowCollector<T>(
    private val collector: FlowCollector<com.google.home.matter.standard.Pm25ConcentrationMeasurement>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as AirQualitySensorDevice
        // A device without this trait throws NullPointerException and aborts the collection.
        collector.emit(device.standardTraits.pm25ConcentrationMeasurement!!)
    }
}
