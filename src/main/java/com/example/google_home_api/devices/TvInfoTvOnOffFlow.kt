/*
 * Turns an untyped device flow into an OnOff flow by collecting the source through a new
 * TvInfoTvOnOffCollector each time.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.OnOff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TvInfoTvOnOffFlow(private val source: Flow<Any>) : Flow<OnOff> {
    override suspend fun collect(collector: FlowCollector<OnOff>) {
        source.collect(TvInfoTvOnOffCollector<Any>(collector))
    }
}
