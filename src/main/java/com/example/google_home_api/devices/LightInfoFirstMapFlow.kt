/*
 * Presents an untyped flow as a flow of on/off traits by mapping each value through
 * LightInfoFirstMapCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightInfoFirstMapFlow(
    private val upstream: Flow<Any?>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        // Each collect call runs the upstream again with a new mapping collector.
        return upstream.collect(LightInfoFirstMapCollector(collector))
    }
}
