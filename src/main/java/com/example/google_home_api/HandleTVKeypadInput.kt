/*
 * Forwards one keypad code to deviceInfo and returns its response as the Flutter success value; a
 * null deviceInfo skips the call and replies with null.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleTVKeypadInput(private val deviceInfo: DeviceInfoModel?, private val keypadCode:String, private val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        val response = deviceInfo?.handleTvKeypadInput(keypadCode)
        result.success(response)
    }
}
