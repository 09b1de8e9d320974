/*
 * Asks the shared device model for a door lock's details by device id and sends the resulting map
 * to Flutter.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

// 获取门锁的信息
suspend fun handleGetDoorLockInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val map = deviceInfo.handleGetDoorLockInfo(deviceId)
    result.success(map)
}
