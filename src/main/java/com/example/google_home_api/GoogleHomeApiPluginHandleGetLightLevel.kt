/*
 * Awaits the model's light-level lookup for the device and feature code and replies to Flutter
 * with that value.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetLightLevel(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val level = deviceInfo.handleGetLightLevel(deviceId, featureCode)
    result.success(level)
}
