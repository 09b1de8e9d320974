/*
 * Forwards each speaker's on/off trait downstream, one emission per speaker.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class SpeakerOnOffFlowCollector(private val collector: FlowCollector<OnOff>): FlowCollector<SpeakerDevice> 
{
    override suspend fun emit(
        value: SpeakerDevice
    ) {
        // A missing on/off trait makes `!!` throw NullPointerException, which ends the collection.
        collector.emit(value.standardTraits.onOff!!)
    }
}
