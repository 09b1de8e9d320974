/*
 * Unwraps each value of an untyped device flow into the GoogleTVDevice's OnOff trait and forwards
 * it to the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class TvInfoTvOnOffCollector<T>(
    private val downstream: FlowCollector<OnOff>
) : FlowCollector<Any> {
    /**
     * A value that is not a GoogleTVDevice, or one lacking OnOff, throws here and stops
     * collection.
     */
    override suspend fun emit(value: Any) {
        downstream.emit(
            (value as GoogleTVDevice).standardTraits.onOff!!,
        )
    }
}
