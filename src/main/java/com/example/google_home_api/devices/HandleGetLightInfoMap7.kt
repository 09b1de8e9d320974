/*
 * Turns an upstream flow of dimmable lights into a flow of their on/off traits, one element at a
 * time and with no buffering.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each dimmable light to its on/off trait.
public class HandleGetLightInfoMap7(
  private val upstream: Flow<DimmableLightDevice>,
) : Flow<OnOff> {
  public override suspend fun collect(collector: FlowCollector<OnOff>): Unit {
    // Each collect call starts a fresh upstream collection through a new collector.
    upstream.collect(HandleGetLightInfoMap7Collector<DimmableLightDevice>(collector))
  }
}
