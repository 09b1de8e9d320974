/*
 * Fetches contact sensor data for deviceId from the device model and replies with it over the
 * channel.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel

import io.flutter.plugin.common.MethodChannel

suspend fun handleGetContactSensorData(deviceInfo: DeviceInfoModel, deviceId: String, result: MethodChannel.Result) {
    val contact_sensorResult = deviceInfo.handleGetContactSensorData(deviceId)
    result.success(contact_sensorResult)
}
