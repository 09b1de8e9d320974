/*
 * Holds at most one FTEResultCallBack and relays each FTE setup event to it, one forwarding method
 * per callback method. Producers call the forwarding methods on the shared instance, and the
 * listener is attached with addCallBack and detached with removeCallBack. Each relay is a
 * null-checked call, so an event raised while no callback is registered is dropped without error.
 */
package com.aldenex.remote.multicomm.sdk.fte.manager

import com.aldenex.remote.multicomm.sdk.fte.bean.ble.got.FteBleBeanData
import com.aldenex.remote.multicomm.sdk.fte.callback.FTEResultCallBack

/**
 * Forwards FTE set up events to the registered callback
 */
class FTEManager {

    /**
     * Only one listener is kept: a second addCallBack replaces the first instead of adding to it,
     * so only the latest registrant receives events.
     */
    var fteResultCallBack: FTEResultCallBack? = null
    var isFTESetUpActive = false

    /**
     * The holder object's single instance is created by the JVM the first time the holder is
     * touched, which happens through the companion's instance getter.
     */
    object FTEHolder {
        val instance: FTEManager = FTEManager()
    }

    fun addCallBack(fteResultCallBack: FTEResultCallBack) {
        this.fteResultCallBack = fteResultCallBack
    }

    fun removeCallBack() {
        this.fteResultCallBack = null
    }

    fun bleConnectResult(isSuccess: Boolean) {
        fteResultCallBack?.bleConnectResult(isSuccess)
    }

    /**
     * Relays to bleGetWifiList; per the interface, content is the wifi list when isSuccess is true
     * and the error text otherwise.
     */
    fun bleGetWifiListResult(isSuccess: Boolean, content: String) {
        fteResultCallBack?.bleGetWifiList(isSuccess, content)
    }

    fun fteWifiListRefresh() {
        fteResultCallBack?.fteWifiListRefresh()
    }

    fun fteDeviceDisConnected() {
        fteResultCallBack?.fteDeviceDisConnected()
    }

    fun bleWriteTimeout() {
        fteResultCallBack?.bleWriteTimeout()
    }

    fun fteMqttConnectTimeout() {
        fteResultCallBack?.fteMqttConnectTimeout()
    }

    fun fteSendUlaTimeout() {
        fteResultCallBack?.fteSendUlaTimeout()
    }

    fun fteSendUlaDetailTimeout() {
        fteResultCallBack?.fteSendUlaDetailTimeout()
    }

    fun fteEnergy() {
        fteResultCallBack?.fteEnergy()
    }

    fun fteWifiConnectFail() {
        fteResultCallBack?.fteWifiConnectFail()
    }

    fun fteAuthenticationOpen(data: FteBleBeanData?) {
        fteResultCallBack?.fteAuthenticationOpen(data)
    }

    fun fteAuthenticationClose() {
        fteResultCallBack?.fteAuthenticationClose()
    }

    fun fteAuthenticationResult(isSuccess: Boolean) {
        fteResultCallBack?.fteAuthenticationResult(isSuccess)
    }

    fun fteMqttDeviceLost() {
        fteResultCallBack?.fteMqttDeviceLost()
    }

    companion object {
        private const val TAG: String = "FTEStateManager"
        val instance: FTEManager
            get() = FTEHolder.instance
    }
}
