/*
 * Maps a flow of Google TV devices to their on/off traits, one trait per upstream device, in
 * order.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GoogleTvOnOffFlow(private val upstream: Flow<GoogleTVDevice>) : Flow<OnOff?> {
    /**
     * Each call collects upstream anew through a fresh GoogleTvOnOffCollector.
     */
    override suspend fun collect(collector: FlowCollector<OnOff?>) =
        upstream.collect(GoogleTvOnOffCollector(collector))
}
