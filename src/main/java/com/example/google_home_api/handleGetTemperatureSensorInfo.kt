/*
 * Fetches temperature sensor info by device id alone, then answers the pending Flutter call; an
 * exception from the lookup propagates before any reply.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetTemperatureSensorInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val temperatureSensorInfo = deviceInfo.handleGetTemperatureSensorInfo(deviceId)
    result.success(temperatureSensorInfo)
}
