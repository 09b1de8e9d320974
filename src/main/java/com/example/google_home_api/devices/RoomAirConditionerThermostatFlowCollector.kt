/*
 * Forwards the thermostat trait of each received air conditioner device to the wrapped collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.Thermostat
import kotlinx.coroutines.flow.FlowCollector

class RoomAirConditionerThermostatFlowCollector(private val collector: FlowCollector<Thermostat>): FlowCollector<RoomAirConditionerDevice> 
{
    override suspend fun emit(
        value: RoomAirConditionerDevice
    ) {
        // The `!!` throws NullPointerException when the device has no thermostat trait, which ends
        // the collection.
        collector.emit(value.standardTraits.thermostat!!)
    }
}
