/*
 * Sends an integer temperature to the device model through handlePacTemperature and returns the
 * outcome to the Flutter caller.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdatePacTemperature(deviceInfo: DeviceInfoModel,
                                           temp: Int,
                                           result: MethodChannel.Result) {
    val success = deviceInfo.handlePacTemperature(temp)

    result.success(success)
}
