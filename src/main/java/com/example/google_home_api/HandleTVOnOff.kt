/*
 * Switches a TV feature on or off through deviceInfo.handleTVOnOff and replies with its response;
 * when deviceInfo is null no call is made and the reply is null.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleTVOnOff(
    private val deviceInfo: DeviceInfoModel?,
    private val featureCode: String,
    private val open: Boolean,
    private val result: MethodChannel.Result
) {
    suspend operator fun invoke() {
        val response = deviceInfo?.handleTVOnOff(featureCode, open)
            result.success(response)
    }
}
