/*
 * Presents an untyped upstream flow as a Flow of FanControl. Each collect subscribes to the
 * upstream once and maps every element through FanControlCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FanControlFlow(
    private val flow: Flow<Any?>
) : Flow<FanControl> {
    override suspend fun collect(collector: FlowCollector<FanControl>) {
        flow.collect(
            FanControlCollector<Any?>(
                collector
            )
        )
    }
}
