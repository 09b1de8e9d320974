/*
 * Adapts an untyped on/off light flow into level control traits, collecting the source once per
 * downstream collect call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromOnOffFlow(private val source: Flow<Any>) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        source.collect(LightLevelFromOnOffCollector(collector))
    }
}
