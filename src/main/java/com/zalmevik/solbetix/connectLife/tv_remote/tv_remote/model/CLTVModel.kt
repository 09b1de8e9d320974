/*
 * Represents one TV seen by the remote, keyed by its MAC-derived macKey. fromDeviceBean builds a
 * model from an SDK DeviceBean. toJson and toMap flatten the model for callers. hasChanged decides
 * whether a newer snapshot of the same TV differs enough to report. equals and hashCode use only
 * macKey, so sets and maps treat snapshots of the same TV as one entry.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean

class CLTVModel {

    var name: String? = null

    /**
     * wlan0 + eth0
     */
    var macKey: String? = null

    var online: Boolean? = null

    var isConnected: Boolean? = null

    var uuid: String? = null

    /**
     * wlan0 + eth0
     */
    var wlan0eth0: String? = null

    var powerType: String? = null

    var fakeSleep: Boolean? = null

    var vidaaSupport: String? = null

    var deviceBean: DeviceBean? = null

    var muteState: String? = null

    /**
     * Puts the model's own fields in first, then adds the DeviceBean's fields by round-tripping it
     * through Gson into a map. A key already present keeps the model's value.
     */
    fun toJson(): String {
        val modelMap = mutableMapOf<String, Any?>().apply {
            put("name", name)
            put("macKey", macKey)
            put("online", online)
            put("isConnected", isConnected)
            put("uuid", uuid)
            put("wlan0eth0", wlan0eth0)
            put("powerType", powerType)
            put("fakeSleep", fakeSleep)
            // Serialized under the snake_case key vidaa_support, not the property name.
            put("vidaa_support", vidaaSupport)
            put("muteState", muteState)
        }
        deviceBean?.let {
            GsonUtils.fromJson<Map<String, *>>(GsonUtils.toJson(it), Map::class.java).forEach { (k, v) ->
                if (!modelMap.contains(k)) {
                    modelMap[k] = v
                }
            }
        }
        return Gson().toJson(modelMap)
    }

    /**
     * Same keys as toJson, but without the DeviceBean fields and as a mutable map.
     */
    fun toMap():MutableMap<String, Any?>{
        val modelMap = mutableMapOf<String, Any?>().apply {
            put("name", name)
            put("macKey", macKey)
            put("online", online)
            put("isConnected", isConnected)
            put("uuid", uuid)
            put("wlan0eth0", wlan0eth0)
            put("powerType", powerType)
            put("fakeSleep", fakeSleep)
            put("vidaa_support", vidaaSupport)
            put("muteState", muteState)
        }
        return modelMap
    }

    /**
     * Returns true if name, powerType, muteState or online differ. It also returns true whenever
     * the other model is offline, even if nothing else changed. The infix or evaluates every
     * comparison.
     */
    fun hasChanged(bean: CLTVModel): Boolean {
        return (name != bean.name) or
                (powerType != bean.powerType) or
                (bean.online == false) or
                (muteState != bean.muteState) or
                (online != bean.online)
    }

    /**
     * Identity is macKey alone, so two models that both have a null macKey compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CLTVModel
        return macKey == other.macKey
    }

    /**
     * Matches equals by hashing only macKey, with 0 for null.
     */
    override fun hashCode(): Int {
        return macKey?.hashCode() ?: 0
    }

    companion object {
        /**
         * Sets macKey and wlan0eth0 to wlan0 joined with eth0, and writes that key back into the
         * passed bean's mac field. The new model is always marked connected and fakeSleep, and it
         * is online only if isOnline says so.
         */
        fun fromDeviceBean(bean: DeviceBean, isOnline: Boolean = false): CLTVModel = CLTVModel().apply {
            name = bean.tv_name
            macKey = bean.wlan0 + bean.eth0
            uuid = bean.uuid
            wlan0eth0 = bean.wlan0 + bean.eth0
            online = isOnline
            isConnected = true
            deviceBean = bean
            deviceBean?.mac = macKey
            vidaaSupport = bean.vidaa_support
            fakeSleep = true
        }
    }

}
