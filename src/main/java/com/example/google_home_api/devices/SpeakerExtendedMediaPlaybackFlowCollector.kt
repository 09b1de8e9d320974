/*
 * Emits the extended media playback trait of each incoming speaker to the wrapped collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaPlayback
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class SpeakerExtendedMediaPlaybackFlowCollector(private val collector: FlowCollector<ExtendedMediaPlayback>): FlowCollector<SpeakerDevice> 
{
    override suspend fun emit(
        value: SpeakerDevice
    ) {
        // The `!!` throws NullPointerException when the trait is null, so no value is emitted for
        // that speaker.
        collector.emit(value.googleTraits.extendedMediaPlayback!!)
    }
}
