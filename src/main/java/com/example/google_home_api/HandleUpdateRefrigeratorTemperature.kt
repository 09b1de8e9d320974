/*
 * Updates a refrigerator temperature on the device model and replies to Flutter with the result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun GoogleHomeApiPlugin.handleUpdateRefrigeratorTemperature(deviceInfo: DeviceInfoModel,
                                                    value: Int?,
                                                    result: MethodChannel.Result,
) {
        // The first argument is always null here, and a null value is passed on unchanged.
        val success = deviceInfo.handleUpdateRefrigeratorLevelTemperature(null, value)
        result.success(success)
}
