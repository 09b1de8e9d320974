package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaInput
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each speaker's extended media input trait; a value that is not a SpeakerDevice throws.
 */
class SpeakerInfoCollector(private val collector: FlowCollector<ExtendedMediaInput>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        collector.emit((value as SpeakerDevice).googleTraits.extendedMediaInput!!)
    }
}
