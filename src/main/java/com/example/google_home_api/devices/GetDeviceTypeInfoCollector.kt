/*
 * Receives on/off plug-in unit devices and passes each one's on/off trait to the wrapped
 * downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice
import kotlinx.coroutines.flow.FlowCollector

class GetDeviceTypeInfoCollector(private val collector: FlowCollector<OnOff>) : FlowCollector<OnOffPluginUnitDevice> {

  override suspend fun emit(value: OnOffPluginUnitDevice) {
    // If the on/off trait is null, !! throws a NullPointerException and the collection ends.
    collector.emit(value.standardTraits.onOff!!)
  }
}
