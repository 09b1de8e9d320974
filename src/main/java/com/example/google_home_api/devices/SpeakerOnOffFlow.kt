/*
 * Turns a flow of speaker devices into a flow of their on/off traits.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerOnOffFlow(private val flow: Flow<SpeakerDevice>): Flow<OnOff> 
{
    override suspend fun collect(
        collector: FlowCollector<OnOff>
    ) {
        // Suspends until the wrapped speaker flow completes or fails.
        flow.collect(SpeakerOnOffFlowCollector(collector))
    }
}
