/*
 * Adapts a flow of air purifier devices into a flow of their fan control traits using
 * FanSpeedModeCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FanSpeedModeFlow(private val flow: Flow<AirPurifierDevice>) : Flow<FanControl> {

  override suspend fun collect(collector: FlowCollector<FanControl>) {
    // Each downstream collector gets its own wrapper, so separate collections share no state.
    flow.collect(FanSpeedModeCollector(collector))
  }
}
