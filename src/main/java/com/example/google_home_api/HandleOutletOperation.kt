/*
 * Runs one outlet on/off request: invoke awaits deviceInfo.handleOnOffAction with the stored flag
 * and replies over the Flutter channel with its status.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleOutletOperation(val deviceInfo: DeviceInfoModel, private val open:Boolean, val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        val status = deviceInfo.handleOnOffAction(open)
            result.success(status)

    }
}
