/*
 * A cold Flow of OnOff: each collect starts a fresh upstream collection, routing every value
 * through ColorTemperatureLightOnOffCollector2 to the caller's collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColorTemperatureLightOnOffFlow2<T>(
    private val upstream: Flow<T>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(
            ColorTemperatureLightOnOffCollector2<T>(collector)
        )
    }
}
