/*
 * Takes each dimmable light from upstream, reads its on/off trait and hands it downstream within
 * the same suspending emit call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class HandleGetLightInfoMap7Collector<T>(
  private val collector: FlowCollector<OnOff>,
) : FlowCollector<DimmableLightDevice> {
  public override suspend fun emit(value: DimmableLightDevice) {
    val _result: OnOff = with(value) {
      // If the device has no on/off trait, !! throws and collection ends.
      return@with standardTraits.onOff!!
    }
    collector.emit(_result)
  }
}
