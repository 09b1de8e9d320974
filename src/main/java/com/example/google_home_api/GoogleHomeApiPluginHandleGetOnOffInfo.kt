/*
 * Awaits the model's generic on/off info for one device and returns it to Flutter through
 * result.success.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetOnOffInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val onOffInfo = deviceInfo.handleGetOnOffInfo(deviceId)
    result.success(onOffInfo)

}
