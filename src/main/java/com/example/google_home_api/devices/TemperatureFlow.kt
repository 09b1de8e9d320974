/*
 * Adapts a flow of air quality sensor devices into a flow of their temperature measurement traits
 * using TemperatureCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.TemperatureMeasurement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureFlow(private val flow: Flow<AirQualitySensorDevice>) : Flow<TemperatureMeasurement> {

  override suspend fun collect(collector: FlowCollector<TemperatureMeasurement>) {
    // Any exception from the source flow or from the trait lookup goes back to the caller of
    // collect.
    flow.collect(TemperatureCollector(collector))
  }
}
