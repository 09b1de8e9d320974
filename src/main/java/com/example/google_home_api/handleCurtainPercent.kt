/*
 * Moves a curtain to a percentage through the device model and replies with its result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleCurtainPercent(deviceInfo: DeviceInfoModel, percent: Any?, result: MethodChannel.Result) {
    // A null or non-numeric percent throws, and toInt truncates, so 42.7 becomes 42.
    val percentResult = deviceInfo.handleCurtainPercentage((percent as Number).toInt())
    result.success(percentResult)
}
