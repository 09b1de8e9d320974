/*
 * Produces the file to push for a photo. Photos not marked horizontal pass through unchanged; the
 * rest are decoded, scaled to 40% unless marked full, rotated 90 degrees when getRotateDegree
 * reports 0, and saved as a JPEG under the app cache. Results are found by a SHA-1 key of the path
 * and both flags, first in an in-memory map of paths and then on disk, before any decoding.
 * clearCacheDir empties both. If decoding or saving fails, the original path is used.
 */
package com.example.tv_dlna_remote.dlna

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import android.util.LruCache
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.IOException
import java.security.MessageDigest

object PhotoProcessor {
    const val TAG = "PhotoProcessorTAG"
    //内存缓存：key -> 处理后的文件路径
    private val memoryCache: LruCache<String, String> = object : LruCache<String, String>(5 * 1024 * 1024) {
        override fun sizeOf(key: String, value: String): Int {
            return value.length / 1024
        }
    }
    //缓存目录
    const val dlnaCacheFile = "dlnaphoto"

    /**
     * Holds only a path, which is either the original file or the processed copy.
     */
    data class ProcessedPhotoResult(
        val path: String
    )

    @Throws(IOException::class)
    fun processPhoto(photoData: PhotoData): ProcessedPhotoResult {
        /**
         * Non-horizontal photos skip the cache directory, both cache lookups and decoding.
         */
        if (!photoData.isHorizontalImage()) {
            return ProcessedPhotoResult(photoData.path)
        }
        val degree = ImageUtils.getRotateDegree(photoData.path)
        // 获取新的缓存目录
        val cacheDir = Utils.getApp().cacheDir
        val targetDir = File(cacheDir, dlnaCacheFile)

        if (!targetDir.exists()) {
            targetDir.mkdirs()
        }
        var tmpPath = photoData.path;
        //check memory first
        val memoryKey = generateKey(photoData)
        val filePrefix = photoData.getFileName() + "_h"

        /**
         * A memory hit returns without checking the disk.
         */
        val cachePath = memoryCache.get(memoryKey)
        cachePath?.let {
            return ProcessedPhotoResult(cachePath)
        }

        //check disk
        // Each key has a folder of its own, so the file keeps its name and a photo of the same name
        // from another path or with other settings never finds it.
        val targetFile = File(File(targetDir, memoryKey), "$filePrefix.jpg")
        /**
         * A disk hit is added to memory, so the next lookup skips the file check.
         */
        if (targetFile.exists()) {
            memoryCache.put(memoryKey, targetFile.absolutePath)
            return ProcessedPhotoResult(targetFile.absolutePath)
        }

        try {
            val bitmap = ImageUtils.getBitmap(photoData.path)
            // state tracks the current bitmap and starts as the decoded original.
            var state = bitmap
            try {
                if (!photoData.isFullImage()) {
                    val matrix = Matrix()
                    // A 4000x3000 photo becomes 1600x1200.
                    matrix.postScale(0.4f, 0.4f)
                    state = bitmap.let { Bitmap.createBitmap(
                        it,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    ) }
                }
                // The early return means isHorizontalImage is true here, so only degree decides.
                // The last argument recycles the input only when it is the scaled copy, keeping
                // the original for finally; 1600x1200 becomes 1200x1600.
                if (photoData.isHorizontalImage() && degree == 0) {
                    state = state.let { ImageUtils.rotate(it, 90, 0.5f, 0.5f, it != bitmap) }
                }
                // 保存到目标文件
                ImageUtils.save(state, targetFile, Bitmap.CompressFormat.JPEG)

                // 将图片路径保存到内存缓存
                memoryCache.put(memoryKey, targetFile.absolutePath)

                tmpPath = targetFile.absolutePath
            } finally {
                // Frees the original when a copy was made, and always frees the final bitmap.
                if (state != bitmap) {
                    bitmap.recycle()
                }

                state.recycle()
            }
        } catch (e: Exception) {
            Log.d(TAG, "processPhoto: ")
        }

        return ProcessedPhotoResult(tmpPath)
    }


    private fun generateKey(photoData: PhotoData): String {
        // Null flags appear as "null", so "/p/a.jpg" with isFull null and isHorizontal "1" hashes
        // "/p/a.jpg_null_1". Any change to the path or a flag gives a different key.
        return hashString(photoData.path + "_" + photoData.isFull + "_" + photoData.isHorizontal)
    }

    /**
     * A SHA-1 digest has 20 bytes, which gives 40 hex characters. The mask turns byte -1 into 255
     * ("ff"), and padding turns 0x0a from "a" into "0a".
     */
    private fun hashString(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-1").digest(input.toByteArray())
        val result = StringBuilder()
        for (b in bytes) {
            val hex = Integer.toHexString(0xff and b.toInt())
            if (hex.length == 1) result.append('0')
            result.append(hex)
        }
        return result.toString()
    }


    fun clearCacheDir() {
        Log.d(TAG, "clearCacheDir: start")
        try {
            // 1. 清空内存中的缓存
            memoryCache.evictAll()

            // 2. 获取缓存目录
            val cacheDir = Utils.getApp().cacheDir
            val targetDir = File(cacheDir, dlnaCacheFile)

            // 3. 如果目录存在，遍历并删除所有文件
            if (targetDir.exists() && targetDir.isDirectory) {
                // A null listing ends the clear early. Each key's folder goes with its file.
                val files = targetDir.listFiles() ?: return

                for (file in files) {
                    val success = file.deleteRecursively()
                    Log.d(TAG, "删除缓存文件: ${file.name}, 成功=$success")
                }
            }

            Log.d(TAG, "clearCacheDir: end")
        } catch (e: Exception) {
            Log.d(TAG, "clearCacheDir: error=${e.message}")
        }
    }
}
