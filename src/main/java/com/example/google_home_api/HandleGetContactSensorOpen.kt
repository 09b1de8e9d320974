/*
 * Forwards a Flutter request for a contact sensor's open or closed state to the shared device
 * model, then sends back the map it returns.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

// 获取联系传感器的开启/关闭状态
suspend fun handleGetContactSensorOpen(deviceInfo: DeviceInfoModel,deviceId: String, result: MethodChannel.Result) {
    val map = deviceInfo.handleGetContactSensorOpen(deviceId)
    result.success(map)
}
