/*
 * Presents an untyped upstream flow as a Flow of ColorControl. Each collect subscribes to the
 * upstream once and maps every element through ColorControlCollector.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.ColorControl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ColorControlFlow(
    private val flow: Flow<Any?>
) : Flow<ColorControl> {
    override suspend fun collect(collector: FlowCollector<ColorControl>) {
        flow.collect(
            ColorControlCollector<Any?>(
                collector
            )
        )
    }
}
