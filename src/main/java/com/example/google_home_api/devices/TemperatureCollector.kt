/*
 * Receives air quality sensor devices and passes each one's temperature measurement trait to the
 * wrapped downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.TemperatureMeasurement
import kotlinx.coroutines.flow.FlowCollector

class TemperatureCollector(private val collector: FlowCollector<TemperatureMeasurement>) : FlowCollector<AirQualitySensorDevice> {

  override suspend fun emit(value: AirQualitySensorDevice) {
    // A device that has no temperature measurement trait makes !! throw a NullPointerException,
    // which stops the upstream collection.
    collector.emit(value.standardTraits.temperatureMeasurement!!)
  }
}
