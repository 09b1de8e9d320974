/*
 * Exposes an untyped source of extended color lights as a flow of on/off traits through the
 * matching collector adapter.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightOnOffFromExtendedColorFlow(private val source: Flow<Any>) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        source.collect(LightOnOffFromExtendedColorCollector(collector))
    }
}
