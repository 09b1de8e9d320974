/*
 * Casts each emitted value to ExtendedColorLightDevice and passes its levelControl trait to the
 * wrapped LevelControl collector, so the collector can receive untyped values.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ExtendedColorLightDevice
import com.google.home.matter.standard.LevelControl
import kotlinx.coroutines.flow.FlowCollector

class LevelControlCollector<T>(
    private val collector: FlowCollector<LevelControl>
) : FlowCollector<T> {
    /**
     * A value of another type throws ClassCastException, and a null trait throws
     * NullPointerException.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as ExtendedColorLightDevice)
                .standardTraits.levelControl!!
        )
}
