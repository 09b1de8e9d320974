/*
 * Emits the on/off trait of each extended color light received; a wrong value type or a missing
 * trait throws and ends collection.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class LightOnOffFromExtendedColorCollector(private val collector: FlowCollector<OnOff>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val state = value as ExtendedColorLightDevice
        collector.emit(state.standardTraits.onOff!!)
    }
}
