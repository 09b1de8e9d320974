/*
 * Unwraps each upstream value into its OnOff trait and forwards it to the wrapped collector, one
 * emission per input, in upstream order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorTemperatureLightDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.FlowCollector

class ColorTemperatureLightOnOffCollector2<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as ColorTemperatureLightDevice
        // Throws NullPointerException if the device has no onOff trait.
        val onOff = device.standardTraits.onOff!!
        collector.emit(onOff)
    }
}
