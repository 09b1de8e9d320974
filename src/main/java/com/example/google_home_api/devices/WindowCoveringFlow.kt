/*
 * Exposes window covering state as a Flow<WindowCovering>. Each collect call collects upstream
 * once more and feeds the devices through a new WindowCoveringCollector, which pulls out the trait
 * for each device.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.WindowCovering
import com.google.home.matter.standard.WindowCoveringDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WindowCoveringFlow constructor(
    private val upstream: Flow<WindowCoveringDevice>
) : Flow<WindowCovering> {
    override suspend fun collect(collector: FlowCollector<WindowCovering>) {
        upstream.collect(WindowCoveringCollector(collector))
    }
}
