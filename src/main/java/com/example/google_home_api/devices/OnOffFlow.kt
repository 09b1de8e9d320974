/*
 * Turns an untyped upstream flow into a Flow of OnOff by routing collection through
 * OnOffCollector, giving one trait per upstream item.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnOffFlow (private val unsafeTransformInlined: Flow<Any?>) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) =
        unsafeTransformInlined.collect(OnOffCollector(collector))
}
