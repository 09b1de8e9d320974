/*
 * Unwraps each untyped value into the on/off trait of an on/off light and passes it to the wrapped
 * collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffLightDevice
import kotlinx.coroutines.flow.FlowCollector

class LightInfoOnOffCollector(private val collector: FlowCollector<OnOff>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Any other value type throws ClassCastException and ends collection.
        val state = value as OnOffLightDevice
        collector.emit(state.standardTraits.onOff!!)
    }
}
