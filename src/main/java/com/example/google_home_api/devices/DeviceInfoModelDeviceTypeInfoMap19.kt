/*
 * Reduces a flow of device types to a flow of nullable Boolean contact states, mapping each device
 * during collection.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap19(
    val upstream: Flow<DeviceType>
) : Flow<Boolean?> {

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(DeviceInfoModelDeviceTypeInfoMap19Collector(collector))
    }
}
