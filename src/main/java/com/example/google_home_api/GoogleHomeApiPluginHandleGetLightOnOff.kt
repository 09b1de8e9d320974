/*
 * Replies to the Flutter call with whatever the model's on/off lookup returns for this device and
 * feature code.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetLightOnOff(deviceInfo: DeviceInfoModel, deviceId: String, featureCode: String, result: MethodChannel.Result) {
    result.success(deviceInfo.handleGetLightOnOff(deviceId, featureCode))
}
