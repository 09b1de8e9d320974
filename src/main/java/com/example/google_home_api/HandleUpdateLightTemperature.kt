/*
 * Applies a colour temperature, tied to the given feature code, to the device model and replies to
 * Flutter with the result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdateLightTemperature(deviceInfo: DeviceInfoModel,
                                                             featureCode: String,
                                                             temperature: UShort,
                                                             result: MethodChannel.Result) {
    // The temperature arrives as an unsigned UShort, so it can never be negative here.
    val success = deviceInfo.handleUpdateLightTemperature(featureCode, temperature)
    result.success(success)
}
