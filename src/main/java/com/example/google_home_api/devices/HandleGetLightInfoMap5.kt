/*
 * Turns an upstream flow of color temperature lights into a flow of their level control traits,
 * one element at a time and with no buffering.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.LevelControl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each color temperature light to its level control trait.
public class HandleGetLightInfoMap5(
  private val upstream: Flow<ColorTemperatureLightDevice>,
) : Flow<LevelControl> {
  public override suspend fun collect(collector: FlowCollector<LevelControl>): Unit {
    // Each collect call starts a fresh upstream collection through a new collector.
    upstream.collect(HandleGetLightInfoMap5Collector<ColorTemperatureLightDevice>(collector))
  }
}
