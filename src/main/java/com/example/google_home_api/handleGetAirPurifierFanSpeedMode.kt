/*
 * Reads an air purifier's fan speed mode for deviceId and replies to the Flutter caller with it.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleGetAirPurifierFanSpeedMode(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val get_fan_speedResult = deviceInfo.handleGetAirPurifierFanSpeedMode(deviceId)
    result.success(get_fan_speedResult)
}
