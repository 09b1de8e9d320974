/*
 * Maps a SpeakerDevice flow to a LevelControl flow. Every collect runs upstream.collect with a new
 * TvVolumeCollector around the caller's collector, so upstream runs only when this flow is
 * collected.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.google.home.matter.standard.SpeakerDevice

class TvVolumeFlow constructor(
private val upstream: Flow<SpeakerDevice>
) : Flow<LevelControl> {
    override suspend fun collect(collector: FlowCollector<LevelControl>) {
        upstream.collect(TvVolumeCollector(collector))
    }
}
