/*
 * Wraps upstream so that collecting it yields OnOff traits, each produced by
 * OnOffLightOnOffCollector from one upstream value.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnOffLightOnOffFlow<T>(
    private val upstream: Flow<T>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(OnOffLightOnOffCollector<T>(collector))
    }
}
