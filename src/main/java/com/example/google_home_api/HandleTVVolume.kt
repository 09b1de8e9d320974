/*
 * Sets TV volume through deviceInfo and replies with its response, or with null when deviceInfo is
 * null.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleTVVolume(private val deviceInfo: DeviceInfoModel?, private val volume: Number, private val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        // toInt truncates any fractional part, so a volume of 12.7 from the Flutter side is sent
        // as 12.
        val response = deviceInfo?.handleTvVolume(volume.toInt())
            result.success(response)
    }
}
