/*
 * Exposes a flow of relative humidity measurement traits derived from a flow of device types. Each
 * collection re-collects upstream through DeviceInfoModelDeviceTypeInfoMap17Collector.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.RelativeHumidityMeasurement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap17(
    val upstream: Flow<DeviceType>
) : Flow<RelativeHumidityMeasurement?> {

    override suspend fun collect(collector: FlowCollector<RelativeHumidityMeasurement?>) {
        upstream.collect(DeviceInfoModelDeviceTypeInfoMap17Collector(collector))
    }
}
