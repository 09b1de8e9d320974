/*
 * Forwards the OnOff trait of each GoogleTVDevice value in an untyped flow to the downstream
 * collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.FlowCollector

class TvOnOffTvCollector<T>(private val downstream: FlowCollector<OnOff>) : FlowCollector<Any> {
    /**
     * A value that is not a GoogleTVDevice, or lacks OnOff, throws and ends collection.
     */
    override suspend fun emit(value: Any) {
        downstream.emit((value as GoogleTVDevice).standardTraits.onOff!!)
    }
}
