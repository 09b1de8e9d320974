/*
 * Adapts a flow of on/off plug-in unit devices into a flow of their on/off traits through
 * GetDeviceTypeInfoCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.OnOffPluginUnitDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDeviceTypeInfoFlow (private val flow: Flow<OnOffPluginUnitDevice>) : Flow<OnOff> {
    /**
     * Each device the source emits produces exactly one on/off trait, in the same order.
     */
    override suspend fun collect(collector: FlowCollector<OnOff>) = flow.collect(GetDeviceTypeInfoCollector(collector))
}
