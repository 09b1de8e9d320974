/*
 * Calls deviceInfo.handleTogglePac and, once it completes, replies with null whatever that call
 * yields.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleTogglePac(private val deviceInfo: DeviceInfoModel, val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        deviceInfo.handleTogglePac()
        result.success(null)
    }
}
