/*
 * Casts each emitted value to RoomAirConditionerDevice and passes its onOff trait, which must be
 * non-null, on to the wrapped OnOff collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.RoomAirConditionerDevice
import kotlinx.coroutines.flow.FlowCollector

class OnOffCollector<T> (private val unsafeFlow: FlowCollector<OnOff>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit(
            (value as RoomAirConditionerDevice).standardTraits.onOff!!
        )
    }
}
