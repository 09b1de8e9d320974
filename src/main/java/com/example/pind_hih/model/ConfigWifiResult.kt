/*
 * Result holder that Gson serializes whole, with this object as the root; the constructor puts the
 * wifi id and device type into a new DevInfo, passes it to SoftAp, and leaves the error and result
 * fields null.
 */
package com.example.pind_hih.model

import com.google.gson.Gson

class ConfigWifiResult {
    var data: SoftAp? = null
    var errorCode: String? = null
    var errorDes: String? = null
    var resultCode: String? = null

    constructor(wifiId: String, devType: String){
        val devInfo = com.example.pind_hih.model.DevInfo()
        devInfo.WifiId = wifiId
        devInfo.DevType = devType

        data = SoftAp(devInfo)
    }

    override fun toString(): String {
        return "SoftApResult(data=$data, errorCode=$errorCode, errorDes=$errorDes, resultCode=$resultCode)"
    }

    fun toJson(): String {
        val gson = Gson()
        // By default Gson skips null fields, so unset error and result fields are left out of the
        // JSON.
        return gson.toJson(this)
    }
}
