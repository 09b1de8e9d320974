/*
 * Turns each contact sensor device from the upstream flow into its boolean state value. Every
 * collect call starts a new upstream collection through ContactSensorDataFlowCollector.
 */
package com.example.google_home_api.devices

class ContactSensorDataFlow(
    private val upstream: kotlinx.coroutines.flow.Flow<com.google.home.matter.standard.ContactSensorDevice>
) : kotlinx.coroutines.flow.Flow<Boolean?> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) {
        upstream.collect(ContactSensorDataFlowCollector(collector))
    }
}
