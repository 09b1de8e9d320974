/*
 * Casts each upstream value to DimmableLightDevice and emits its onOff trait; a value of another
 * type fails with ClassCastException, a missing trait with NullPointerException.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.DimmableLightDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class DimmableLightOnOffCollector<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as DimmableLightDevice
        val onOff = device.standardTraits.onOff!!
        collector.emit(onOff)
    }
}
