/*
 * Exposes a flow of temperature measurement traits built from a flow of device types. Each
 * collection re-runs upstream and maps every device through the matching collector.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.TemperatureMeasurement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap16(
    val upstream: Flow<DeviceType>
) : Flow<TemperatureMeasurement?> {

    override suspend fun collect(collector: FlowCollector<TemperatureMeasurement?>) {
        upstream.collect(DeviceInfoModelDeviceTypeInfoMap16Collector(collector))
    }
}
