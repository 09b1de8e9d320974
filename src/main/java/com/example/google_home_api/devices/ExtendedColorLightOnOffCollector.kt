/*
 * Casts each emitted value to ExtendedColorLightDevice and passes its onOff trait to the wrapped
 * OnOff collector, so the collector can receive untyped values.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class ExtendedColorLightOnOffCollector<T>(
    private val collector: FlowCollector<OnOff>
) : FlowCollector<T> {
    /**
     * A value of another type throws ClassCastException, and a null trait throws
     * NullPointerException.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as ExtendedColorLightDevice)
                .standardTraits.onOff!!
        )
}
