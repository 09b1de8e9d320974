/*
 * Asks the device model to set a light's hue and saturation, each an unsigned byte from 0 to 255,
 * and replies with its outcome.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleLightColor(deviceInfo: DeviceInfoModel, featureCode: String, hue: UByte, saturation: UByte, result: MethodChannel.Result) {
    val success = deviceInfo.handleUpdateLightColor(featureCode, hue, saturation)
    result.success(success)
}
