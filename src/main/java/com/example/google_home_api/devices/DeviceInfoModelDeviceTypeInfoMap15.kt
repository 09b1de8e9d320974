/*
 * Turns a flow of device types into a flow of total volatile organic compounds measurement traits.
 * Collecting it collects upstream through a wrapping collector that emits one trait per device.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.TotalVolatileOrganicCompoundsConcentrationMeasurement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap15(
    val upstream: Flow<DeviceType>
) : Flow<TotalVolatileOrganicCompoundsConcentrationMeasurement?> {

    /**
     * Nothing is buffered. Each upstream emission suspends until the downstream collector has
     * handled the mapped value.
     */
    override suspend fun collect(collector: FlowCollector<TotalVolatileOrganicCompoundsConcentrationMeasurement?>) {
        upstream.collect(DeviceInfoModelDeviceTypeInfoMap15Collector(collector))
    }
}
