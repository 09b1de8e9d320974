/*
 * Sends the windowCovering trait of each emitted WindowCoveringDevice to the downstream collector
 * and suspends until downstream returns.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice
import kotlinx.coroutines.flow.FlowCollector

class WindowCoveringCollector constructor(
private val downstream: FlowCollector<WindowCovering>
) : FlowCollector<WindowCoveringDevice> {
    override suspend fun emit(value: WindowCoveringDevice) {
        // A missing windowCovering trait throws NullPointerException and ends the collection.
        downstream.emit(value.standardTraits.windowCovering!!)
    }
}
