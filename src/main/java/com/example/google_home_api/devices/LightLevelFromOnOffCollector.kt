/*
 * Extracts the level control trait from each on/off light value; the not-null assertion throws if
 * the device lacks that trait.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.OnOffLightDevice
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromOnOffCollector(private val collector: FlowCollector<LevelControl>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val state = value as OnOffLightDevice
        collector.emit(state.standardTraits.levelControl!!)
    }
}
