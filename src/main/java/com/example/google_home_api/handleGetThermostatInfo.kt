/*
 * Looks up thermostat info for one device id and returns it to Flutter as the successful channel
 * result.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

suspend fun handleGetThermostatInfo(deviceInfo: DeviceInfoModel, deviceId: String,  result: MethodChannel.Result) {
    val thermostatInfo = deviceInfo.handleGetThermostatInfo(deviceId)
    result.success(thermostatInfo)
}
