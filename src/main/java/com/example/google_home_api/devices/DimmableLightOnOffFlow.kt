/*
 * Maps an upstream flow of dimmable light devices to their OnOff traits; nothing runs until
 * collect, and each collect restarts upstream.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DimmableLightOnOffFlow<T>(
    private val upstream: Flow<T>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(DimmableLightOnOffCollector<T>(collector))
    }
}
