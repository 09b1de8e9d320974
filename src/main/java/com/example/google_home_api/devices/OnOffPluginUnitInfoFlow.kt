/*
 * Exposes upstream values as OnOff traits by collecting upstream through
 * OnOffPluginUnitInfoCollector each time this flow is collected.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnOffPluginUnitInfoFlow<T>(
    private val upstream: Flow<T>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(OnOffPluginUnitInfoCollector<T>(collector))
    }
}
