/*
 * Emits the onOff trait of each upstream value, which must be an OnOffLightDevice carrying that
 * trait, or collection throws.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice

import kotlinx.coroutines.flow.FlowCollector

class OnOffLightOnOffCollector<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as OnOffLightDevice
        val onOff = device.standardTraits.onOff!!
        collector.emit(onOff)
    }
}
