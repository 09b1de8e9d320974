/*
 * Fetches air purifier information for deviceId from the device model and replies with it.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleGetAirPurifierInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val air_purifierResult = deviceInfo.handleGetAirPurifierInfo(deviceId)
    result.success(air_purifierResult)
}
