/*
 * Exposes an untyped device flow as a flow of ExtendedMediaInput by collecting the source through
 * a SpeakerInfoCollector wrapping the caller's collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.ExtendedMediaInput
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakerInfoFlow(private val source: Flow<Any>) : Flow<ExtendedMediaInput> {
    override suspend fun collect(collector: FlowCollector<ExtendedMediaInput>) {
        source.collect(SpeakerInfoCollector(collector))
    }
}
