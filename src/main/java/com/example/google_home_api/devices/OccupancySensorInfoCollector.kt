/*
 * Turns each upstream value into its OccupancySensing trait and forwards it, keeping upstream
 * order and suspending while the downstream collector handles it.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice

import kotlinx.coroutines.flow.FlowCollector

class OccupancySensorInfoCollector<T>(
    private val collector: FlowCollector<OccupancySensing>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val device = value as OccupancySensorDevice
        // A device without this trait ends collection with NullPointerException.
        val occupancySensing = device.standardTraits.occupancySensing!!
        collector.emit(occupancySensing)
    }
}
