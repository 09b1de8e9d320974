/*
 * Default SDK MQTT message callback that only logs events and keeps no state or side effects. Each
 * override writes the event name and its arguments to Logcat at error level under one tag. The
 * exception is messages, which prints to standard output. The class is open, so a subclass can
 * override just the events it acts on, and every event it leaves alone is still logged here.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.callback

import android.util.Log

import com.aldenex.remote.multicomm.sdk.comm.SdkMqttMessageCallback

open class VidaaMqttMsgCallback:SdkMqttMessageCallback {

    /**
     * Tag for every Log.e call below. It is an instance property rather than a constant, so
     * subclasses can read it.
     */
    val TAG = "VidaaMqttMsgCallbackTAG"

    /**
     * Goes through println instead of Log, so this output is not filtered under TAG in Logcat.
     */
    override fun messages(p0: String?, p1: String?) {
        println("VidaaMqttMsgCallback messages p0=${p0} p1=${p1}")
    }

    override fun sourceChange() {
        Log.e(TAG, "sourceChange: ")
    }

    override fun initSuccess() {
        Log.e(TAG, "initSuccess: ")
    }

    override fun appListVerChange(p0: String?) {
        Log.e(TAG, "appListVerChange:$p0")
    }

    override fun tvState(p0: String?) {
        Log.e(TAG, "tvState:$p0")
    }

    override fun hotelModeChange(p0: Boolean) {
        Log.e(TAG, " hotelModeChange:$p0")
    }

    override fun textInputData(p0: String?) {
        Log.e(TAG, "textInputData:$p0")
    }

    override fun volumeChange(p0: String?) {
        Log.e(TAG, "volumeChange:$p0")
    }

    override fun bwsInputData(p0: String?) {
        Log.e(TAG, "bwsInputData:$p0")
    }

    override fun vkbInputData(p0: String?) {
        Log.e(TAG, "vkbInputData:$p0")
    }

    override fun tvSleep() {
        Log.e(TAG, "tvSleep:")
    }

    override fun voiceType(p0: String?) {
        Log.e(TAG, "voiceType:$p0")
    }

    override fun capability(p0: String?) {
        Log.e(TAG, "capability:$p0")
    }

    override fun sourceList(p0: String?) {
        Log.e(TAG, "sourceList:$p0")
    }

    override fun appList(p0: String?) {
        Log.e(TAG, "appList:$p0")
    }

    override fun appListIcon(p0: String?) {
        Log.e(TAG, "appListIcon:$p0")
    }

    override fun authentication() {
        Log.e(TAG, "authentication: ")
    }

    override fun authenticationClose() {
        Log.e(TAG, "authenticationClose: ")
    }

    override fun authenticationCodeToast() {
        Log.e(TAG, "authenticationCodeToast: ")
    }

    override fun authenticationResult(p0: Boolean) {
        Log.e(TAG, "authenticationResult: $p0")
    }

    override fun closeInput() {
        Log.e(TAG, "closeInput: ")
    }

    /**
     * Logs the result flag and the text comma-separated on one line.
     */
    override fun fteConnectResult(p0: Boolean, p1: String?) {
        Log.e(TAG, "fteConnectResult: $p0,$p1")
    }

    override fun fteState(p0: String?) {
        Log.e(TAG, "fteState: $p0")
    }

    override fun fteConfigData(p0: String?) {
        Log.e(TAG, "fteConfigData: $p0")
    }

    override fun fteFinish() {
        Log.e(TAG, "fteFinish: ")
    }

    override fun fteClose() {
        Log.e(TAG, "fteClose: ")
    }

    /**
     * These last four use string concatenation, so a null argument logs as the literal text null.
     */
    override fun tvInfo(p0: String?) {
        Log.e(TAG, "tvInfo: "+p0)
    }

    override fun loginEachOtherInfo(p0: String?) {
        Log.e(TAG, "loginEachOtherInfo: "+p0)
    }

    override fun platformCapability(p0: String?) {
        Log.e(TAG, "platformCapability: "+p0)
    }

    override fun deviceInfo(p0: String?) {
        Log.e(TAG, "deviceInfo: "+p0)
    }
}
