/*
 * Turns a flow of device types into a flow of PM2.5 concentration measurement traits. Every call
 * to collect runs upstream again and maps each device through a
 * Pm25ConcentrationMeasurementCollector.
 */
package com.example.google_home_api.devices

import com.google.home.DeviceType
import com.google.home.matter.standard.Pm25ConcentrationMeasurement

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeviceInfoModelDeviceTypeInfoMap14(
    val upstream: Flow<DeviceType>
) : Flow<Pm25ConcentrationMeasurement?> {

    override suspend fun collect(collector: FlowCollector<Pm25ConcentrationMeasurement?>) {
        upstream.collect(Pm25ConcentrationMeasurementCollector(collector))
    }
}
