/*
 * Maps each upstream value to an extended color light's on/off trait and emits that trait to the
 * downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class LightInfoFirstMapCollector<T>(
    private val downstream: FlowCollector<OnOff>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device: ExtendedColorLightDevice = value as ExtendedColorLightDevice
        // A value of another type throws ClassCastException, and a null on/off trait throws
        // NullPointerException.
        return downstream.emit(device.standardTraits.onOff!!)
    }
}
