/*
 * Forwards the levelControl trait of each emitted SpeakerDevice downstream, one value per device,
 * in the order received.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class TvVolumeCollector constructor(
private val downstream: FlowCollector<LevelControl>
) : FlowCollector<SpeakerDevice> {
    override suspend fun emit(value: SpeakerDevice) {
        // Throws NullPointerException if levelControl is null.
        downstream.emit(value.standardTraits.levelControl!!)
    }
}
