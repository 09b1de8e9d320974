/*
 * Replies to a Flutter method-channel call with the TV on/off state read for the given device and
 * feature code.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetTVOnOff(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val tvOnOff = deviceInfo.handleGetTVOnOff(deviceId, featureCode)
    result.success(tvOnOff)
}
