/*
 * Emits the media activity state trait of each incoming speaker to the wrapped collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.MediaActivityState
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class SpeakerMediaActivityStateFlowCollector(private val collector: FlowCollector<MediaActivityState>): FlowCollector<SpeakerDevice> 
{
    override suspend fun emit(
        value: SpeakerDevice
    ) {
        // The `!!` throws NullPointerException for a speaker lacking this trait, which stops the
        // collection.
        collector.emit(value.googleTraits.mediaActivityState!!)
    }
}
