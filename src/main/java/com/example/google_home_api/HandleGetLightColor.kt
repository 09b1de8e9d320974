/*
 * Reads a light's color for the given device id and feature code through the device model and
 * sends the result to Flutter.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

// 获取灯泡的颜色
suspend fun handleGetLightColor(deviceInfo: DeviceInfoModel, deviceId: String,featureCode: String, result: MethodChannel.Result) {
    val string = deviceInfo.handleGetLightColor(deviceId,featureCode)
    result.success(string)
}
