/*
 * Adapts a flow of air quality sensor devices into a flow of their air quality traits through
 * AirQualityCollector2.
 */
package com.example.google_home_api.devices

import com.google.home.matter.standard.AirQuality
import com.google.home.matter.standard.AirQualitySensorDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AirQualityFlow2(private val flow: Flow<AirQualitySensorDevice>) : Flow<AirQuality> {

  /**
   * The expression body returns whatever the upstream collect returns, so it finishes when the
   * source flow completes.
   */
  override suspend fun collect(collector: FlowCollector<AirQuality>) = flow.collect(AirQualityCollector2(collector))
}
