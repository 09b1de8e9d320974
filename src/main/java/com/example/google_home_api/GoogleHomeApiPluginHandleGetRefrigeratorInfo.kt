/*
 * Replies with the model's refrigerator info; unlike its siblings, this lookup takes no device ID.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetRefrigeratorInfo(deviceInfo: DeviceInfoModel, result: MethodChannel.Result) {
result.success(deviceInfo.handleGetRefrigeratorInfo())
}
