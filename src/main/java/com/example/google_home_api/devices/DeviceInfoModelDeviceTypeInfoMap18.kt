/*
 * Builds a flow of occupancy sensing traits from a flow of device types. Each device is mapped by
 * DeviceInfoModelDeviceTypeInfoMap18Collector during collection.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.OccupancySensing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap18(
    val upstream: Flow<DeviceType>
) : Flow<OccupancySensing?> {

    override suspend fun collect(collector: FlowCollector<OccupancySensing?>) {
        upstream.collect(DeviceInfoModelDeviceTypeInfoMap18Collector(collector))
    }
}
