/*
 * Replies to Flutter with the outlet on/off value the model returns for the given device.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetOutletOnOff(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
result.success(deviceInfo.handleGetOutletOnOff(deviceId))
}
