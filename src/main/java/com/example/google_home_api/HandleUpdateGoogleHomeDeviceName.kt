/*
 * Renames a device through the device model and reports the returned outcome to Flutter.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdateGoogleHomeDeviceName(deviceInfo: DeviceInfoModel,
                                                     deviceName: String,
                                                     result: MethodChannel.Result) {
    val success = deviceInfo.handleUpdateGoogleHomeDeviceName(deviceName)

    // Sent only after the rename call resumes, so Flutter gets no reply before the update
    // finishes.
    result.success(success)
}
