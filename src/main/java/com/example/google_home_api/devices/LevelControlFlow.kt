/*
 * Presents an untyped upstream flow as a Flow of LevelControl. Each collect subscribes to the
 * upstream once and maps every element through LevelControlCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LevelControlFlow(
    private val flow: Flow<Any?>
) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        flow.collect(
            LevelControlCollector<Any?>(
                collector
            )
        )
    }
}
