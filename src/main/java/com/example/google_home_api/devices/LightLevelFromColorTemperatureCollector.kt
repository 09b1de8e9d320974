/*
 * Maps each untyped emission, expected to be a color temperature light, to its level control trait
 * for the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromColorTemperatureCollector(private val collector: FlowCollector<LevelControl>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val state = value as ColorTemperatureLightDevice
        // A missing level control trait throws NullPointerException here instead of being skipped.
        collector.emit(state.standardTraits.levelControl!!)
    }
}
