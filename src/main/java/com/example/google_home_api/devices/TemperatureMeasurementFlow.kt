/*
 * Exposes an untyped upstream flow as a Flow of TemperatureMeasurement, wrapping the downstream
 * collector in TemperatureMeasurementCollector so each upstream item is mapped to its temperature
 * trait.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.TemperatureMeasurement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureMeasurementFlow(private val unsafeTransformInlined: Flow<Any?>) : Flow<TemperatureMeasurement> {
    override suspend fun collect(collector: FlowCollector<TemperatureMeasurement>) {
        unsafeTransformInlined.collect(TemperatureMeasurementCollector(collector))
    }
}
