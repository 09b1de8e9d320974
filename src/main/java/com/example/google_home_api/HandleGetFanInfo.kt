/*
 * Looks up a fan's details by device id through the device model and returns that map to Flutter.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

// 获取风扇的信息
suspend fun handleGetFanInfo(deviceInfo: DeviceInfoModel,deviceId: String, result: MethodChannel.Result) {
    val map = deviceInfo.handleGetFanInfo(deviceId)
    result.success(map)
}
