/*
 * Same cast-and-extract step for outlets: each value is treated as an OnOffPluginUnitDevice, and
 * its non-null onOff trait is emitted downstream unchanged.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice

import kotlinx.coroutines.flow.FlowCollector

class OutletOnOffCollector<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as OnOffPluginUnitDevice
        val onOff = device.standardTraits.onOff!!
        collector.emit(onOff)
    }
}
