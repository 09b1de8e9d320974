/*
 * Turns an upstream flow of dimmable lights into a flow of their level control traits, one element
 * at a time and with no buffering.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.LevelControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each dimmable light to its level control trait.
public class HandleGetLightInfoMap8(
  private val upstream: Flow<DimmableLightDevice>,
) : Flow<LevelControl> {
  public override suspend fun collect(collector: FlowCollector<LevelControl>): Unit {
    // Each collect call starts a fresh upstream collection through a new collector.
    upstream.collect(HandleGetLightInfoMap8Collector<DimmableLightDevice>(collector))
  }
}
