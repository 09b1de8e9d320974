/*
 * Turns an untyped device flow into a MediaPlayback flow by collecting the source through a new
 * TvInfoMediaPlaybackCollector on each collect call.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.MediaPlayback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvInfoMediaPlaybackFlow(private val source: Flow<Any>) : Flow<MediaPlayback> {
    override suspend fun collect(collector: FlowCollector<MediaPlayback>) {
        source.collect(TvInfoMediaPlaybackCollector<Any>(collector))
    }
}
