/*
 * Casts each emitted value to RoomAirConditionerDevice and passes its thermostat trait to the
 * wrapped Thermostat collector, so the collector can receive untyped values.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.RoomAirConditionerDevice
import com.google.home.matter.standard.Thermostat
import kotlinx.coroutines.flow.FlowCollector

class ThermostatCollector<T>(
    private val collector: FlowCollector<Thermostat>
) : FlowCollector<T> {
    /**
     * A value of another type throws ClassCastException, and a null trait throws
     * NullPointerException.
     */
    override suspend fun emit(value: T) =
        collector.emit(
            (value as RoomAirConditionerDevice)
                .standardTraits.thermostat!!
        )
}
