/*
 * Turns each incoming video player device into its standard on/off trait and hands it, null
 * included, onward.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class VideoPlayerOnOffCollector<T>(private val collector: FlowCollector<OnOff?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a BasicVideoPlayerDevice throws ClassCastException here.
        val device = value as BasicVideoPlayerDevice
        collector.emit(device.standardTraits.onOff)
    }
}
