/*
 * A Flow of OccupancySensing traits built lazily over upstream; each collect call wraps the
 * caller's collector in OccupancySensorInfoCollector and collects upstream once.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OccupancySensing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OccupancySensorInfoFlow<T>(
    private val upstream: Flow<T>
) : Flow<OccupancySensing> {
    override suspend fun collect(collector: FlowCollector<OccupancySensing>) {
        upstream.collect(OccupancySensorInfoCollector<T>(collector))
    }
}
