/*
 * Applies a fan speed level through the device model and replies with its result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleAirPurifierFanSpeedLevel(deviceInfo: DeviceInfoModel?, fanSpeedLevel: Any?, result: MethodChannel.Result) {
    // A null deviceInfo skips the cast and replies null.
    val fanSpeedLevelResult = deviceInfo?.handleAirPurifierFanSpeedLevel((fanSpeedLevel as Number).toInt())
    result.success(fanSpeedLevelResult)
}
