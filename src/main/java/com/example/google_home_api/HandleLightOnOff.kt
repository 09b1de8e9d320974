/*
 * Runs one light on/off request: invoke awaits deviceInfo.handleLightOnOff with the stored
 * featureCode and flag, then sends back the status it returns as the Flutter success value.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleLightOnOff(val deviceInfo: DeviceInfoModel, private val featureCode:String, private val open:Boolean, val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        val status = deviceInfo.handleLightOnOff(featureCode, open)
            result.success(status)

    }
}
