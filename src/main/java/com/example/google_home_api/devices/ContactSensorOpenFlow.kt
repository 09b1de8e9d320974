/*
 * Exposes a flow of contact sensor devices as their boolean state values. Each collect call
 * subscribes upstream again through ContactSensorOpenFlowCollector.
 */
package com.example.google_home_api.devices

class ContactSensorOpenFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<com.google.home.matter.standard.ContactSensorDevice>
) : kotlinx.coroutines.flow.Flow<Boolean?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) {
        upstream.collect(ContactSensorOpenFlowCollector(collector))
    }
}
