/*
 * Forwards each speaker's level control trait downstream, preserving arrival order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class SpeakerLevelControlFlowCollector(private val collector: FlowCollector<LevelControl>): FlowCollector<SpeakerDevice> 
{
    override suspend fun emit(
        value: SpeakerDevice
    ) {
        // A null level control trait makes `!!` throw NullPointerException, which ends the
        // collection.
        collector.emit(value.standardTraits.levelControl!!)
    }
}
