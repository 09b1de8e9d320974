/*
 * Turns a flow of speaker devices into a flow of their media activity state traits.
 */
package com.example.google_home_api.devices

import com.google.home.google.MediaActivityState
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerMediaActivityStateFlow(private val flow: Flow<SpeakerDevice>): Flow<MediaActivityState> 
{
    override suspend fun collect(
        collector: FlowCollector<MediaActivityState>
    ) {
        // Each collect call runs a separate collection of the wrapped speaker flow.
        flow.collect(SpeakerMediaActivityStateFlowCollector(collector))
    }
}
