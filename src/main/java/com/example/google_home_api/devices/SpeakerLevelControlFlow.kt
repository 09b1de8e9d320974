/*
 * Maps a flow of speaker devices to their level control traits, one trait per upstream device, in
 * order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerLevelControlFlow(private val upstream: Flow<SpeakerDevice>) : Flow<LevelControl?> {
    /**
     * Each call collects upstream anew through a fresh SpeakerLevelControlCollector.
     */
    override suspend fun collect(collector: FlowCollector<LevelControl?>) =
        upstream.collect(SpeakerLevelControlCollector(collector))
}
