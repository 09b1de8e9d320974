/*
 * Maps a flow of speaker devices to their extended media playback traits, one trait per upstream
 * device, in order.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaPlayback
import com.google.home.matter.standard.SpeakerDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExtendedMediaPlaybackFlow(private val upstream: Flow<SpeakerDevice>) : Flow<ExtendedMediaPlayback?> {
    /**
     * Each call collects upstream anew through a fresh ExtendedMediaPlaybackCollector.
     */
    override suspend fun collect(collector: FlowCollector<ExtendedMediaPlayback?>) =
        upstream.collect(ExtendedMediaPlaybackCollector(collector))
}
