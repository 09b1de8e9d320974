/*
 * Turns a flow of speaker devices into a flow of their level control traits.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerLevelControlFlow2(private val flow: Flow<SpeakerDevice>): Flow<LevelControl> 
{
    override suspend fun collect(
        collector: FlowCollector<LevelControl>
    ) {
        // The converting collector defined for level control does the per-speaker mapping here.
        flow.collect(SpeakerLevelControlFlowCollector(collector))
    }
}
