/*
 * Passes the mediaPlayback trait of each emitted GoogleTVDevice to the downstream collector, in
 * arrival order.
 */
package com.example.google_home_api.devices

import com.google.home.google.GoogleTVDevice
import com.google.home.matter.standard.MediaPlayback
import kotlinx.coroutines.flow.FlowCollector

class TvPlayStatusCollector constructor(
private val downstream: FlowCollector<MediaPlayback>
) : FlowCollector<GoogleTVDevice> {
    override suspend fun emit(value: GoogleTVDevice) {
        // A device without a mediaPlayback trait throws NullPointerException here, which stops the
        // collection.
        downstream.emit(value.standardTraits.mediaPlayback!!)
    }
}
