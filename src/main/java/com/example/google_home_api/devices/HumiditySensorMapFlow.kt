/*
 * Presents an untyped flow as a flow of relative humidity traits by routing every upstream value
 * through a HumiditySensorMapCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.RelativeHumidityMeasurement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HumiditySensorMapFlow(
    private val upstream: Flow<Any?>
) : Flow<RelativeHumidityMeasurement> {
    override suspend fun collect(collector: FlowCollector<RelativeHumidityMeasurement>) {
        // Each collect call runs the upstream again with a new mapping collector.
        return upstream.collect(HumiditySensorMapCollector(collector))
    }
}
