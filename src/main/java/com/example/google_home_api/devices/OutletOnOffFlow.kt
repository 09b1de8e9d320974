/*
 * A Flow of outlet OnOff traits; collecting it collects upstream once, passing each value through
 * OutletOnOffCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OutletOnOffFlow<T>(
    private val upstream: Flow<T>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(OutletOnOffCollector<T>(collector))
    }
}
