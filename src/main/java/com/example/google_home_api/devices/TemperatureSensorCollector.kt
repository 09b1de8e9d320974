/*
 * Turns each emitted TemperatureSensorDevice into its temperatureMeasurement trait and passes that
 * trait to the downstream collector, in the order the devices arrive.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureSensorDevice
import kotlinx.coroutines.flow.FlowCollector

class TemperatureSensorCollector constructor(
private val downstream: FlowCollector<TemperatureMeasurement>
) : FlowCollector<TemperatureSensorDevice> {
    override suspend fun emit(value: TemperatureSensorDevice) {
        // If the device's temperatureMeasurement trait is null, this throws NullPointerException
        // and ends the collection that called emit.
        downstream.emit(value.standardTraits.temperatureMeasurement!!)
    }
}
