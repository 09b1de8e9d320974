/*
 * Receives air purifier devices and passes each one's fan control trait to the wrapped downstream
 * collector, one trait per device.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.FlowCollector

class AirPurifierInfoCollector(private val collector: FlowCollector<FanControl>) : FlowCollector<AirPurifierDevice> {

  override suspend fun emit(value: AirPurifierDevice) {
    // If the trait is null, !! throws a NullPointerException out of emit, and that ends the
    // upstream collection.
    collector.emit(value.standardTraits.fanControl!!)
  }
}
