/*
 * Answers the Flutter call with the model's occupancy sensor data for one device; no feature code
 * is needed.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetOccupancySensorInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    result.success(deviceInfo.handleGetOccupancySensorInfo(deviceId))
}
