/*
 * Presents an untyped upstream flow as a Flow of AirQuality by collecting it through
 * AirQualityCollector, so each upstream item yields one trait.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQuality
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AirQualityFlow(private val unsafeTransformInlined: Flow<Any?>) : Flow<AirQuality> {
    override suspend fun collect(collector: FlowCollector<AirQuality>) =
        unsafeTransformInlined.collect(AirQualityCollector(collector))
}
