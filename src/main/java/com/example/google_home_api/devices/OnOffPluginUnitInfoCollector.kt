/*
 * Forwards the onOff trait of each upstream OnOffPluginUnitDevice to the wrapped collector; wrong
 * types or a missing trait abort collection with an exception.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice

import kotlinx.coroutines.flow.FlowCollector

class OnOffPluginUnitInfoCollector<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as OnOffPluginUnitDevice
        val onOff = device.standardTraits.onOff!!
        collector.emit(onOff)
    }
}
