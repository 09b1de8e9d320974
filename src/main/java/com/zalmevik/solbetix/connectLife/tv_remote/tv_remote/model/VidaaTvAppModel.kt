/*
 * Data holder for one TV app entry, with a readable toString and a hand-built JSON form.
 */
package com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.model

class VidaaTvAppModel {
    var url: String? = null
    var icon: String? = null
    var isunInstalled: Boolean = false
    var name: String? = null
    var from: String? = null
    var storeType: Int = 0
    var appId: String? = null
    var move: Boolean = false
    var isFav: Boolean = false
    var httpIcon: String? = null

    /**
     * Lists all ten fields in declaration order.
     */
    override fun toString(): String {
        return "VidaaTvAppModel(url=$url, icon=$icon, isunInstalled=$isunInstalled, name=$name, from=$from, storeType=$storeType, appId=$appId, move=$move, isFav=$isFav, httpIcon=$httpIcon)"
    }

    /**
     * Builds the JSON object by string concatenation. String fields are wrapped in quotes, so a
     * null one comes out as the quoted text null. Booleans and storeType are written bare.
     */
    fun toJsonString(): String {
        val jsonString = StringBuilder()
        jsonString.append("\"url\":\"$url\",")
        jsonString.append("\"icon\":\"$icon\",")
        jsonString.append("\"isunInstalled\":$isunInstalled,")
        jsonString.append("\"name\":\"$name\",")
        jsonString.append("\"from\":\"$from\",")
        jsonString.append("\"storeType\":$storeType,")
        jsonString.append("\"appId\":\"$appId\",")
        jsonString.append("\"move\":$move,")
        jsonString.append("\"isFav\":$isFav,")
        jsonString.append("\"httpIcon\":\"$httpIcon\"")
        return "{$jsonString}"
    }

    companion object
}
