/*
 * Answers a device-list request with an empty list and reads no device state.
 */
package com.example.google_home_api

import io.flutter.plugin.common.MethodChannel

// 获取设备列表
suspend fun handleGetDeviceListEmpty(result: MethodChannel.Result) {
    result.success(emptyList<Map<String, Any?>>())
}
