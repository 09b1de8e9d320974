/*
 * Turns a flow of air conditioner devices into a flow of their thermostat traits, in the same
 * order.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.Thermostat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RoomAirConditionerThermostatFlow(private val flow: Flow<RoomAirConditionerDevice>): Flow<Thermostat> 
{
    override suspend fun collect(
        collector: FlowCollector<Thermostat>
    ) {
        // Each collect call starts its own collection of the wrapped flow through a fresh
        // converting collector.
        flow.collect(RoomAirConditionerThermostatFlowCollector(collector))
    }
}
