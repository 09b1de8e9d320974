/*
 * Unwraps each value of an untyped device flow into the BasicVideoPlayerDevice's OnOff trait and
 * forwards it to the downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.BasicVideoPlayerDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class TvOnOffVideoCollector<T>(
    private val downstream: FlowCollector<OnOff>
) : FlowCollector<Any> {
    /**
     * A value that is not a BasicVideoPlayerDevice, or one lacking OnOff, throws here and stops
     * collection.
     */
    override suspend fun emit(value: Any) {
        downstream.emit(
            (value as BasicVideoPlayerDevice).standardTraits.onOff!!,
        )
    }
}
