/*
 * Exposes an untyped upstream flow as a Flow of RelativeHumidityMeasurement; collect wraps the
 * downstream collector in RelativeHumidityMeasurementCollector, so upstream items arrive already
 * mapped to the humidity trait.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.RelativeHumidityMeasurement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RelativeHumidityMeasurementFlow(private val unsafeTransformInlined: Flow<Any?>) : Flow<RelativeHumidityMeasurement> {
    override suspend fun collect(collector: FlowCollector<RelativeHumidityMeasurement>) {
        unsafeTransformInlined.collect(RelativeHumidityMeasurementCollector(collector))
    }
}
