/*
 * Awaits the model's light-info lookup for the device and feature code, then passes its value
 * unchanged to result.success.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetLightInfo(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val lightInfo = deviceInfo.handleGetLightInfo(deviceId, featureCode)
    result.success(lightInfo)
}
