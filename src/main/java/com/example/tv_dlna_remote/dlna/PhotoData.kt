/*
 * Holds one push request parsed from Flutter JSON: a file path, a target device and two string
 * flags, each of which counts as true only when it equals "1".
 */
package com.example.tv_dlna_remote.dlna

import kotlin.text.substringAfterLast
import kotlin.text.substringBeforeLast

/**
 * 图片数据类
 */
data class PhotoData(
    val path: String,
    val deviceUdn: String,
    val isFull: String? = null,
    val isHorizontal: String? = null
) {
    fun isFullImage(): Boolean = isFull == "1"
    fun isHorizontalImage(): Boolean = isHorizontal == "1"
    /**
     * Returns the part after the last "/" and before the last "."; for example, "/d/img.01.jpg"
     * gives "img.01". A name with no dot comes back whole.
     */
    fun getFileName(): String {
        return try {
            path.substringAfterLast("/").substringBeforeLast(".")
        } catch (e: Exception) {
            ""
        }
    }
}
