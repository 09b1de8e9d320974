/*
 * Maps each upstream value to a color temperature light's color control trait and emits that trait
 * to the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ColorTemperatureLightDevice
import kotlinx.coroutines.flow.FlowCollector

class LightColorSecondMapCollector<T>(
    private val downstream: FlowCollector<ColorControl>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device: ColorTemperatureLightDevice = value as ColorTemperatureLightDevice
        // A value of another type throws ClassCastException, and a null color control trait throws
        // NullPointerException.
        return downstream.emit(device.standardTraits.colorControl!!)
    }
}
