/*
 * Fetches window covering info for one device id and replies to the Flutter call with whatever the
 * lookup returns.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetWindowCoveringInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val thermostatInfo = deviceInfo.handleGetWindowCoveringInfo(deviceId)
    result.success(thermostatInfo)
}
