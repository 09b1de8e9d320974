/*
 * Adapts a flow of ThermostatDevice into a flow of Thermostat traits. Each collect call runs
 * upstream.collect again, with a new ThermostatDeviceCollector wrapped around the caller's
 * collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThermostatDeviceFlow constructor(
private val upstream: Flow<ThermostatDevice>
) : Flow<Thermostat> {
    override suspend fun collect(collector: FlowCollector<Thermostat>) {
        upstream.collect(ThermostatDeviceCollector(collector))
    }
}
