/*
 * Exposes a flow of TemperatureSensorDevice as a flow of temperature measurements. Each collect
 * call collects upstream again, through a new TemperatureSensorCollector that wraps the caller's
 * collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.TemperatureMeasurement
import com.google.home.matter.standard.TemperatureSensorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureSensorFlow constructor(
private val upstream: Flow<TemperatureSensorDevice>
) : Flow<TemperatureMeasurement> {
    override suspend fun collect(collector: FlowCollector<TemperatureMeasurement>) {
        upstream.collect(TemperatureSensorCollector(collector))
    }
}
