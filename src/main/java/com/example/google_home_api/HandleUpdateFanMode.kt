/*
 * Forwards a fan mode string to the device model and, once that suspending call finishes, replies
 * on the method channel with its outcome.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpadteFanMode(deviceInfo: DeviceInfoModel,
                                                    mode: String,
                                                    result: MethodChannel.Result) {
    val success = deviceInfo.handleUpadteFanMode(mode)

    result.success(success)
}
