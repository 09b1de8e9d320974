/*
 * Sends one message to every listed device id through deviceInfo.callSpeakerBroad in a single
 * call, then returns that call's response as the Flutter success value.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleSpeakerBroad(private val deviceInfo: DeviceInfoModel, private val deviceIdList: List<String>, private val message:String, private val result: MethodChannel.Result) {
    suspend operator fun invoke() {
        val response = deviceInfo.callSpeakerBroad(deviceIdList, message)
        result.success(response)
    }
}
