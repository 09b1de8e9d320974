package com.aldenex.remote.multicomm.sdk.fte.callback

import com.aldenex.remote.multicomm.sdk.fte.bean.ble.got.FteBleBeanData

/**
 * FTEManager invokes these methods and skips every call while no callback is registered.
 */
interface FTEResultCallBack {
    /**
     * connect bluetooth device result.
     */
    fun bleConnectResult(isSuccess: Boolean)
    /**
     * get wifi list result
     * @param isSuccess get wifi list result
     * @param content wifi list or error content
     */
    fun bleGetWifiList(isSuccess: Boolean, content: String)
    /**
     * bluetooth write command timeout
     */
    fun bleWriteTimeout()
    /**
     * fte set up, mqtt connect timeout callback.
     */
    fun fteMqttConnectTimeout()
    /**
     * The events below carry no payload; each only signals that its condition occurred.
     */
    fun fteWifiListRefresh()
    fun fteDeviceDisConnected()
    fun fteSendUlaTimeout()
    fun fteSendUlaDetailTimeout()
    fun fteEnergy()
    /**
     * connect wifi failed.
     */
    fun fteWifiConnectFail()
    /**
     * ULa authentication open callback
     */
    fun fteAuthenticationOpen(data: FteBleBeanData?)
    /**
     * ULa authentication close callback
     */
    fun fteAuthenticationClose()
    /**
     * ULa authentication result callback
     */
    fun fteAuthenticationResult(isSuccess: Boolean)
    /**
     * MQTT device switches from online to offline.
     */
    fun fteMqttDeviceLost()
}
