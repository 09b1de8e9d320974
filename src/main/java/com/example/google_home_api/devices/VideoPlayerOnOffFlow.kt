/*
 * Maps a flow of video player devices to their on/off traits, one trait per upstream device, in
 * order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoPlayerOnOffFlow(private val upstream: Flow<BasicVideoPlayerDevice>) : Flow<OnOff?> {
    /**
     * Each call collects upstream anew through a fresh VideoPlayerOnOffCollector.
     */
    override suspend fun collect(collector: FlowCollector<OnOff?>) =
        upstream.collect(VideoPlayerOnOffCollector(collector))
}
