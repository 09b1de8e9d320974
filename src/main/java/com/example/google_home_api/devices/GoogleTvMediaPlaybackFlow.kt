/*
 * Maps a flow of Google TV devices to their media playback traits, one trait per upstream device,
 * in order.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.MediaPlayback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoogleTvMediaPlaybackFlow(private val upstream: Flow<GoogleTVDevice>) : Flow<MediaPlayback?> {
    /**
     * Each call collects upstream anew through a fresh GoogleTvMediaPlaybackCollector.
     */
    override suspend fun collect(collector: FlowCollector<MediaPlayback?>) =
        upstream.collect(GoogleTvMediaPlaybackCollector(collector))
}
