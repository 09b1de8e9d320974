/*
 * Passes each speaker's extended media input trait downstream as the speaker arrives.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaInput
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class SpeakerExtendedMediaInputFlowCollector(private val collector: FlowCollector<ExtendedMediaInput>): FlowCollector<SpeakerDevice> 
{
    override suspend fun emit(
        value: SpeakerDevice
    ) {
        // A speaker without this trait makes `!!` throw NullPointerException, which stops the
        // collection.
        collector.emit(value.googleTraits.extendedMediaInput!!)
    }
}
