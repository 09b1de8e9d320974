/*
 * Presents an untyped device flow as a flow of on/off traits, mapping each emission through
 * LightInfoOnOffCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightInfoOnOffFlow(private val source: Flow<Any>) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        source.collect(LightInfoOnOffCollector(collector))
    }
}
