/*
 * Sets a light's level, an unsigned byte from 0 to 255, by feature code only, and replies with the
 * returned outcome.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleLightLevel(deviceInfo: DeviceInfoModel, featureCode: String, level: UByte, result: MethodChannel.Result) {
    val success = deviceInfo.handleUpdateLightLevel(featureCode, level)
    result.success(success)
}
