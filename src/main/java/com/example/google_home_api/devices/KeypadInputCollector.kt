/*
 * Turns each incoming video player device into its standard keypad input trait and hands it, null
 * included, onward.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.KeypadInput

import kotlinx.coroutines.flow.FlowCollector

class KeypadInputCollector<T>(private val collector: FlowCollector<KeypadInput?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a BasicVideoPlayerDevice throws ClassCastException here.
        val device = value as BasicVideoPlayerDevice
        collector.emit(device.standardTraits.keypadInput)
    }
}
