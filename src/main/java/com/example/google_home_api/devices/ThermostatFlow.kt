/*
 * Presents an untyped upstream flow as a Flow of Thermostat. Each collect subscribes to the
 * upstream once and maps every element through ThermostatCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.Thermostat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThermostatFlow(
    private val flow: Flow<Any?>
) : Flow<Thermostat> {
    override suspend fun collect(collector: FlowCollector<Thermostat>) {
        flow.collect(
            ThermostatCollector<Any?>(
                collector
            )
        )
    }
}
