/*
 * Emits downstream the occupancy sensing trait of each device arriving from upstream, in arrival
 * order and one value per device.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.OccupancySensing
import com.google.home.matter.standard.OccupancySensorDevice

import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap18Collector<T : DeviceType>(val collector: FlowCollector<OccupancySensing?>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Upstream must deliver OccupancySensorDevice instances. A null or any other type throws
        // here.
        return collector.emit(
            value = (value as OccupancySensorDevice).standardTraits.occupancySensing
        )
    }
}
