/*
 * Unwraps each value of an untyped device flow into its MediaPlayback trait and forwards that
 * trait to the wrapped downstream collector.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.MediaPlayback
import kotlinx.coroutines.flow.FlowCollector

class TvInfoMediaPlaybackCollector<T>(
    private val downstream: FlowCollector<MediaPlayback>
) : FlowCollector<Any> {
    /**
     * A value that is not a GoogleTVDevice, or one without MediaPlayback, throws here and ends the
     * collection.
     */
    override suspend fun emit(value: Any) {
        downstream.emit(
            (value as GoogleTVDevice).standardTraits.mediaPlayback!!,
        )
    }
}
