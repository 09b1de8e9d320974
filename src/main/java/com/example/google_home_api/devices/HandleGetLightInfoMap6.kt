/*
 * Turns an upstream flow of color temperature lights into a flow of their color control traits,
 * one element at a time and with no buffering.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorTemperatureLightDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each color temperature light to its color control trait.
public class HandleGetLightInfoMap6(
  private val upstream: Flow<ColorTemperatureLightDevice>,
) : Flow<ColorControl> {
  public override suspend fun collect(collector: FlowCollector<ColorControl>): Unit {
    // Each collect call starts a fresh upstream collection through a new collector.
    upstream.collect(HandleGetLightInfoMap6Collector<ColorTemperatureLightDevice>(collector))
  }
}
