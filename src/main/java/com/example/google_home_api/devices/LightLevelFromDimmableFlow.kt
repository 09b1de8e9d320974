/*
 * Turns an untyped flow of dimmable lights into a flow of their level control traits, wrapping the
 * collector once per collection.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightLevelFromDimmableFlow(private val source: Flow<Any>) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        source.collect(LightLevelFromDimmableCollector(collector))
    }
}
