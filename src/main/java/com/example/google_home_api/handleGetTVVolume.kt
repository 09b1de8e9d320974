/*
 * Reads the TV volume for a device and feature code and passes it unchanged to the channel's
 * success reply.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetTVVolume(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val tvVolume = deviceInfo.handleGetTVVolume(deviceId, featureCode)
    result.success(tvVolume)
}
