/*
 * Presents a SpeakerDevice flow as a Flow<OnOff>. Every collect call collects upstream once and
 * hands each device to a new SpeakerOnOffFlowCollector built around the caller's collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvOnOffFlow constructor(
private val upstream: Flow<SpeakerDevice>
) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        upstream.collect(SpeakerOnOffFlowCollector(collector))
    }
}
