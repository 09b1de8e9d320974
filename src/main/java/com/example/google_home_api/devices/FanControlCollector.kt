/*
 * Casts each emitted value to AirPurifierDevice and passes its fanControl trait to the wrapped
 * FanControl collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirPurifierDevice
import com.google.home.matter.standard.FanControl
import kotlinx.coroutines.flow.FlowCollector

class FanControlCollector<T>(
    private val collector: FlowCollector<FanControl>
) : FlowCollector<T> {
    /**
     * A value of another type throws ClassCastException, and a null trait throws
     * NullPointerException.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as AirPurifierDevice)
                .standardTraits.fanControl!!
        )
}
