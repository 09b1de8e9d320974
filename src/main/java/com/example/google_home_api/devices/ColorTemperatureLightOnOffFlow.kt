/*
 * Presents an untyped upstream flow as a Flow of OnOff. Each collect subscribes to the upstream
 * once and maps every element through ColorTemperatureLightOnOffCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColorTemperatureLightOnOffFlow(
    private val flow: Flow<Any?>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        flow.collect(
            ColorTemperatureLightOnOffCollector<Any?>(
                collector
            )
        )
    }
}
