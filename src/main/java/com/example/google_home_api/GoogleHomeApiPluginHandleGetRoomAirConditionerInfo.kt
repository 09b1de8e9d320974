/*
 * Awaits the model's air conditioner info for one device and sends it back through result.success.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetRoomAirConditionerInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
result.success(deviceInfo.handleGetRoomAirConditionerInfo(deviceId))
}
