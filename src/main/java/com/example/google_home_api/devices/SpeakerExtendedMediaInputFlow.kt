/*
 * Turns a flow of speaker devices into a flow of their extended media input traits.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaInput
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerExtendedMediaInputFlow(private val flow: Flow<SpeakerDevice>): Flow<ExtendedMediaInput> 
{
    override suspend fun collect(
        collector: FlowCollector<ExtendedMediaInput>
    ) {
        // Suspends until the wrapped flow completes, and each call starts a separate collection.
        flow.collect(SpeakerExtendedMediaInputFlowCollector(collector))
    }
}
