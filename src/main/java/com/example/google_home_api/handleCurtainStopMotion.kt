/*
 * Stops curtain motion through the device model and replies to the Flutter caller with its result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleCurtainStopMotion(deviceInfo: DeviceInfoModel, result: MethodChannel.Result) {
    val stopMotionResult = deviceInfo.handleCurtainStopMotion()
    result.success(stopMotionResult)
}
