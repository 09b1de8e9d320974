/*
 * Passes a fan percentage to the device model and answers the Flutter call with whatever value
 * that update returns.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdateFanPercent(deviceInfo: DeviceInfoModel,
                                                       percent: Int,
                                                       result: MethodChannel.Result) {
    val success = deviceInfo.handleUpdateFanPercent(percent)
    result.success(success)
}
