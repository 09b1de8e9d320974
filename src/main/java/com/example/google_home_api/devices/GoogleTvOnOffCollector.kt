/*
 * Turns each incoming Google TV device into its standard on/off trait and hands it, null included,
 * onward.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class GoogleTvOnOffCollector<T>(private val collector: FlowCollector<OnOff?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that isn't a GoogleTVDevice throws ClassCastException here.
        val device = value as GoogleTVDevice
        collector.emit(device.standardTraits.onOff)
    }
}
