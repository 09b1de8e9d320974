/*
 * Turns a flow of speaker devices into a flow of their extended media playback traits, one trait
 * for each speaker.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaPlayback
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerExtendedMediaPlaybackFlow(private val flow: Flow<SpeakerDevice>): Flow<ExtendedMediaPlayback> 
{
    override suspend fun collect(
        collector: FlowCollector<ExtendedMediaPlayback>
    ) {
        // Any exception from the converting collector ends this collect call.
        flow.collect(SpeakerExtendedMediaPlaybackFlowCollector(collector))
    }
}
