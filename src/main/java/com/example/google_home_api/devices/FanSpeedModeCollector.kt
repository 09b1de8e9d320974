/*
 * Receives air purifier devices and passes each device's fan control trait to the downstream
 * collector, just as AirPurifierInfoCollector does.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.FlowCollector

class FanSpeedModeCollector(private val collector: FlowCollector<FanControl>) : FlowCollector<AirPurifierDevice> {

  override suspend fun emit(value: AirPurifierDevice) {
    // A null fan control trait makes !! throw a NullPointerException, which stops the collection.
    collector.emit(value.standardTraits.fanControl!!)
  }
}
