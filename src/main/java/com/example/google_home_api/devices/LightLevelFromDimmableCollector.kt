/*
 * Forwards the level control trait of each dimmable light emitted upstream; values of another type
 * fail the cast and stop collection.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromDimmableCollector(private val collector: FlowCollector<LevelControl>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val state = value as DimmableLightDevice
        collector.emit(state.standardTraits.levelControl!!)
    }
}
