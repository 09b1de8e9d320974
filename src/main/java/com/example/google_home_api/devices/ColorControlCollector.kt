/*
 * Casts each emitted value to ExtendedColorLightDevice and passes its colorControl trait to the
 * wrapped collector, so a downstream ColorControl collector can receive untyped values.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import com.google.home.matter.standard.ExtendedColorLightDevice
import kotlinx.coroutines.flow.FlowCollector

class ColorControlCollector<T>(
    private val collector: FlowCollector<ColorControl>
) : FlowCollector<T> {
    /**
     * A value of another type throws ClassCastException, and a missing trait throws
     * NullPointerException.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as ExtendedColorLightDevice)
                .standardTraits.colorControl!!
        )
}
