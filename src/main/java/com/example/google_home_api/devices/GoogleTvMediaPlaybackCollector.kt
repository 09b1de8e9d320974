/*
 * Turns each incoming Google TV device into its standard media playback trait and hands it, null
 * included, to the wrapped collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.MediaPlayback

import kotlinx.coroutines.flow.FlowCollector

class GoogleTvMediaPlaybackCollector<T>(private val collector: FlowCollector<MediaPlayback?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a GoogleTVDevice throws ClassCastException here.
        val device = value as GoogleTVDevice
        collector.emit(device.standardTraits.mediaPlayback)
    }
}
