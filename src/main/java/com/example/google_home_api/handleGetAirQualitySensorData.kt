/*
 * Fetches air quality sensor data for deviceId from the device model and replies with it over the
 * channel.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleGetAirQualitySensorData(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val air_quality_sensorResult = deviceInfo.handleGetAirQualitySensorData(deviceId)
    result.success(air_quality_sensorResult)
}
