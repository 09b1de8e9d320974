/*
 * Unwraps each value of an untyped device flow into its LevelControl trait and forwards that trait
 * to the wrapped downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.LevelControl
import com.google.home.matter.standard.SpeakerDevice
import kotlinx.coroutines.flow.FlowCollector

class TvInfoLevelControlCollector<T>(
    private val downstream: FlowCollector<LevelControl>
) : FlowCollector<Any> {
    /**
     * A value that is not a SpeakerDevice, or one without LevelControl, throws here and ends the
     * collection.
     */
    override suspend fun emit(value: Any) {
        downstream.emit(
            (value as SpeakerDevice).standardTraits.levelControl!!,
        )
    }
}
