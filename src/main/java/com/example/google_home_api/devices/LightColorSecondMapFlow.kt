/*
 * Presents an untyped flow as a flow of color control traits by mapping each value through
 * LightColorSecondMapCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightColorSecondMapFlow(
    private val upstream: Flow<Any?>
) : Flow<ColorControl> {
    override suspend fun collect(collector: FlowCollector<ColorControl>) {
        // Each collect call runs the upstream again with a new mapping collector.
        return upstream.collect(LightColorSecondMapCollector(collector))
    }
}
