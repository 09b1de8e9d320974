/*
 * Receives air quality sensor devices and passes each one's air quality trait to the wrapped
 * downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.FlowCollector

class AirQualityCollector2(private val collector: FlowCollector<AirQuality>) : FlowCollector<AirQualitySensorDevice> {

  override suspend fun emit(value: AirQualitySensorDevice) {
    // A device whose air quality trait is null makes !! throw a NullPointerException here.
    collector.emit(value.standardTraits.airQuality!!)
  }
}
