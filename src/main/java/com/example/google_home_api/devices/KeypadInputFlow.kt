/*
 * Maps a flow of video player devices to their keypad input traits, one trait per upstream device,
 * in order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.KeypadInput

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KeypadInputFlow(private val upstream: Flow<BasicVideoPlayerDevice>) : Flow<KeypadInput?> {
    /**
     * Each call collects upstream anew through a fresh KeypadInputCollector.
     */
    override suspend fun collect(collector: FlowCollector<KeypadInput?>) =
        upstream.collect(KeypadInputCollector(collector))
}
