/*
 * Starts device listening with a callback bound to the plugin and the plugin's permission flag,
 * then replies with the device list the caller already built.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.GoogleDeviceListen
import io.flutter.plugin.common.MethodChannel

// 初始化设备列表监听
suspend fun handleGetDeviceListInit(plagin: GoogleHomeApiPlugin, result: MethodChannel.Result, deviceInfoJsonList: List<Map<String, Any?>?>) {
    GoogleDeviceListen.init(ListenCallbackImpl(plagin),plagin._hasPermission)
    result.success(deviceInfoJsonList)

}
