/*
 * Adapts a flow of air purifier devices into a flow of their fan control traits by wrapping each
 * collector in AirPurifierInfoCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AirPurifierInfoFlow(private val flow: Flow<AirPurifierDevice>) : Flow<FanControl> {

  override suspend fun collect(collector: FlowCollector<FanControl>) {
    // Collection is cold: nothing upstream runs until collect is called, and each call collects
    // the source flow again.
    flow.collect(AirPurifierInfoCollector(collector))
  }
}
