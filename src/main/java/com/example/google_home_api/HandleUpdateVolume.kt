/*
 * Sets a level on the device model from an unsigned byte and replies to Flutter with the result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdateVolume(deviceInfo: DeviceInfoModel, level: UByte, result: MethodChannel.Result) {
    val success = deviceInfo.handleUpdateLevel(level)

    result.success(success)
}
