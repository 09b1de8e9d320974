/*
 * Presents an untyped flow as a flow of level control traits by mapping each value through
 * LightInfoSecondMapCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightInfoSecondMapFlow(
    private val upstream: Flow<Any?>
) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        // Each collect call runs the upstream again with a new mapping collector.
        return upstream.collect(LightInfoSecondMapCollector(collector))
    }
}
