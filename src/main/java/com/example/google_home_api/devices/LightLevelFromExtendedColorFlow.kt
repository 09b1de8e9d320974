/*
 * Gives a level control flow over an untyped source of extended color lights; the source's
 * emissions and errors pass straight through.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromExtendedColorFlow(private val source: Flow<Any>) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        source.collect(LightLevelFromExtendedColorCollector(collector))
    }
}
