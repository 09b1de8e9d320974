/*
 * Exposes an untyped source flow as level control traits; every collect call re-collects the
 * source through a new adapter.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromColorTemperatureFlow(private val source: Flow<Any>) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        source.collect(LightLevelFromColorTemperatureCollector(collector))
    }
}
