/*
 * Takes each color temperature light from upstream, reads its on/off trait and hands it downstream
 * within the same suspending emit call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class HandleGetLightInfoMap4Collector<T>(
  private val collector: FlowCollector<OnOff>,
) : FlowCollector<ColorTemperatureLightDevice> {
  public override suspend fun emit(value: ColorTemperatureLightDevice) {
    val _result: OnOff = with(value) {
      // If the device has no on/off trait, !! throws and collection ends.
      return@with standardTraits.onOff!!
    }
    collector.emit(_result)
  }
}
