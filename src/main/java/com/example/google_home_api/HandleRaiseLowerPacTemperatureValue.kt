/*
 * Passes one step value unchanged to deviceInfo.handleRaiseLowerPacTemperatureValue, waits for it,
 * and replies on the Flutter channel with the status it returns.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleRaiseLowerPacTemperatureValue(
    val deviceInfo: DeviceInfoModel,
    private val step: Int,
    val result: MethodChannel.Result
) {
    suspend operator fun invoke() {
        val status = deviceInfo.handleRaiseLowerPacTemperatureValue(step)
        result.success(status)
    }
}
