/*
 * Fetches base information from the device model and replies to the Flutter caller with it.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleGetBaseInformation(deviceInfo: DeviceInfoModel, result: MethodChannel.Result) {
    val baseInformationResult = deviceInfo.handleGetBaseInformation()
    result.success(baseInformationResult)
}
