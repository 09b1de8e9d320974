/*
 * Casts each upstream value to an extended color light and emits its level control trait, keeping
 * the source's order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromExtendedColorCollector(private val collector: FlowCollector<LevelControl>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val state = value as ExtendedColorLightDevice
        // A null trait throws rather than being skipped.
        collector.emit(state.standardTraits.levelControl!!)
    }
}
