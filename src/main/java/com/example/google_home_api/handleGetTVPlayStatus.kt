/*
 * Suspends while the TV play status for a device and feature code is read, then sends that value
 * back as the channel result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetTVPlayStatus(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    val tvPlayStatus = deviceInfo.handleGetTVPlayStatus(deviceId, featureCode)
    result.success(tvPlayStatus)
}
