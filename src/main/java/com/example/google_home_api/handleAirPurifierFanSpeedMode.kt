/*
 * Applies a fan speed mode string through the device model and replies with its result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleAirPurifierFanSpeedMode(deviceInfo: DeviceInfoModel?, fanSpeed: Any?, result: MethodChannel.Result) {
    // A null or non-String fanSpeed throws unless deviceInfo is null.
    val set_fan_speedResult = deviceInfo?.handleAirPurifierFanSpeedMode(fanSpeed as String)
    result.success(set_fan_speedResult)
}
