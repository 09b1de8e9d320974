/*
 * Turns an untyped device flow into a LevelControl flow by collecting the source through a new
 * TvInfoLevelControlCollector on each collect call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvInfoLevelControlFlow(private val source: Flow<Any>) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        source.collect(TvInfoLevelControlCollector<Any>(collector))
    }
}
