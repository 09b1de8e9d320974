/*
 * Runs one lock or unlock request by passing the flag and pin to
 * deviceInfo.handleLockUnlockAction, then sends the returned status back as the Flutter call's
 * success value.
 */
package com.example.google_home_api

import com.example.google_home_api.devices.DeviceInfoModel
import io.flutter.plugin.common.MethodChannel

class HandleLockUnlockOperation(
    private val deviceInfo: DeviceInfoModel,
    private val lockUnlock: Boolean,
    private val pin: String,
    val result: MethodChannel.Result
) {
    suspend operator fun invoke() {
        val status = deviceInfo.handleLockUnlockAction(lockUnlock, pin)
        result.success(status)
    }
}
