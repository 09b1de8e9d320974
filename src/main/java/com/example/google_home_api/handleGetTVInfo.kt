/*
 * Answers a Flutter method-channel call by fetching TV info for one device and feature code, then
 * replying with it.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetTVInfo(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val tvInfo = deviceInfo.handleGetTVInfo(deviceId, featureCode)
    result.success(tvInfo)
}
