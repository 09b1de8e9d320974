/*
 * Forwards the thermostat trait of each emitted ThermostatDevice to the downstream collector, one
 * value per device, and suspends while downstream handles it.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.Thermostat
import com.google.home.matter.standard.ThermostatDevice
import kotlinx.coroutines.flow.FlowCollector

class ThermostatDeviceCollector constructor(
private val downstream: FlowCollector<Thermostat>
) : FlowCollector<ThermostatDevice> {
    override suspend fun emit(value: ThermostatDevice) {
        // Throws NullPointerException when the device has no thermostat trait.
        downstream.emit(value.standardTraits.thermostat!!)
    }
}
