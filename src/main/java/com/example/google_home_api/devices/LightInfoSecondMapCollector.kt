/*
 * Maps each upstream value to an extended color light's level control trait and emits that trait
 * to the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.FlowCollector

class LightInfoSecondMapCollector<T>(
    private val downstream: FlowCollector<LevelControl>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device: ExtendedColorLightDevice = value as ExtendedColorLightDevice
        // A value of another type throws ClassCastException, and a null level control trait throws
        // NullPointerException.
        return downstream.emit(device.standardTraits.levelControl!!)
    }
}
