package com.aldenex.remote.multicomm.sdk.callback

import com.aldenex.remote.multicomm.sdk.bean.DeviceBean

/**
 * Dlna device status listener
 */
interface DlnaStatusListener {
    /**
     * Dlna device on-line
     */
    fun deviceOnLine(deviceBean: DeviceBean)

    /**
     * Dlna device off-line
     */
    fun deviceOffLine(deviceBean: DeviceBean)
}
