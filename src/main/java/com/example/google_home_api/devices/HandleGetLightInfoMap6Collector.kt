/*
 * Takes each color temperature light from upstream, reads its color control trait and hands it
 * downstream within the same suspending emit call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorTemperatureLightDevice

import kotlinx.coroutines.flow.FlowCollector

class HandleGetLightInfoMap6Collector<T>(
  private val collector: FlowCollector<ColorControl>,
) : FlowCollector<ColorTemperatureLightDevice> {
  public override suspend fun emit(value: ColorTemperatureLightDevice) {
    val _result: ColorControl = with(value) {
      // If the device has no color control trait, !! throws and collection ends.
      return@with standardTraits.colorControl!!
    }
    collector.emit(_result)
  }
}
