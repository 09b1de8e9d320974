/*
 * Turns a GoogleTVDevice flow into a MediaPlayback flow. Each collect call collects upstream
 * again, through a fresh TvPlayStatusCollector that wraps the caller's collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.MediaPlayback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvPlayStatusFlow constructor(
private val upstream: Flow<GoogleTVDevice>
) : Flow<MediaPlayback> {
    override suspend fun collect(collector: FlowCollector<MediaPlayback>) {
        upstream.collect(TvPlayStatusCollector(collector))
    }
}
