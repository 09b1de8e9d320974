/*
 * Receives air quality sensor devices and passes each one's relative humidity measurement trait to
 * the wrapped downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQualitySensorDevice
import com.google.home.matter.standard.RelativeHumidityMeasurement
import kotlinx.coroutines.flow.FlowCollector

class HumidityCollector (private val collector: FlowCollector<RelativeHumidityMeasurement>) : FlowCollector<AirQualitySensorDevice> {

  override suspend fun emit(value: AirQualitySensorDevice) {
    // A device that has no relative humidity measurement trait makes !! throw a
    // NullPointerException, which ends the collection.
    collector.emit(value.standardTraits.relativeHumidityMeasurement!!)
  }
}
