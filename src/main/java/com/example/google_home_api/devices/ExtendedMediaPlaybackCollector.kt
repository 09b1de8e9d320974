/*
 * Turns each incoming speaker device into its extended media playback trait and hands it, null
 * included, to the wrapped collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaPlayback
import com.google.home.matter.standard.SpeakerDevice

import kotlinx.coroutines.flow.FlowCollector

class ExtendedMediaPlaybackCollector<T>(private val collector: FlowCollector<ExtendedMediaPlayback?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a SpeakerDevice throws ClassCastException here.
        val device = value as SpeakerDevice
        collector.emit(device.googleTraits.extendedMediaPlayback)
    }
}
