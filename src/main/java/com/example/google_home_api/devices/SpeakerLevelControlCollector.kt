/*
 * Turns each incoming speaker device into its standard level control trait and hands it, null
 * included, onward.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice

import kotlinx.coroutines.flow.FlowCollector

class SpeakerLevelControlCollector<T>(private val collector: FlowCollector<LevelControl?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a SpeakerDevice throws ClassCastException here.
        val device = value as SpeakerDevice
        collector.emit(device.standardTraits.levelControl)
    }
}
