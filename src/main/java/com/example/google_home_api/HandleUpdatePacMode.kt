/*
 * Sets a mode on the device model through handlePacMode and replies on the method channel with
 * that call's result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdatePacMode(deviceInfo: DeviceInfoModel,
                                                    mode: String,
                                                    result: MethodChannel.Result) {
    val success = deviceInfo.handlePacMode(mode)
    result.success(success)
}
