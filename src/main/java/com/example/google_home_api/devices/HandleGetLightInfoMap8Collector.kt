/*
 * Takes each dimmable light from upstream, reads its level control trait and hands it downstream
 * within the same suspending emit call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.LevelControl

import kotlinx.coroutines.flow.FlowCollector

class HandleGetLightInfoMap8Collector<T>(
  private val collector: FlowCollector<LevelControl>,
) : FlowCollector<DimmableLightDevice> {
  public override suspend fun emit(value: DimmableLightDevice) {
    val _result: LevelControl = with(value) {
      // If the device has no level control trait, !! throws and collection ends.
      return@with standardTraits.levelControl!!
    }
    collector.emit(_result)
  }
}
