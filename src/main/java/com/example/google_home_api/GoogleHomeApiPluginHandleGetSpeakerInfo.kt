/*
 * Replies to the Flutter call with the speaker info the model returns for the given device ID.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleGetSpeakerInfo(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
result.success(deviceInfo.handleGetSpeakerInfo(deviceId))
}
