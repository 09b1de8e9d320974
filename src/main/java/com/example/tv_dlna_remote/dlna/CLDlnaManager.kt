/*
 * Bridges a Flutter MethodChannel to the DLNA managers as one shared singleton. Flutter sends a
 * JSON payload to pushPhoto, pushMovie or pushAudio, and each of them stores the pending reply in
 * mResult and the target device in mUuid. pushMediaTo then sends "1" or "0" back on the UI thread
 * and calls subscribe. Photos first pass through PhotoProcessor on a single-thread executor. All
 * playback controls act on mUuid, so a push must come before any of them, and events for Flutter
 * go through channelInvokeMethod.
 */
package com.example.tv_dlna_remote.dlna

import android.media.MediaMetadataRetriever
import android.util.Log
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.Gson
import com.zalmevik.multiscreen.dlna.RenderEventListener
import com.zalmevik.multiscreen.dlna.enums.DLNARenderEventType
import com.solbetix.connect_life.broadcast.NetWorkMonitorManager
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean
import com.aldenex.remote.multicomm.sdk.manager.DlnaPushManager
import com.aldenex.remote.multicomm.sdk.search.DlnaManager
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object CLDlnaManager {
    const val TAG = "CLDlnaManagerTAG"
    
    /**
     * Must be set by the host before events can reach Flutter; while it is null,
     * channelInvokeMethod does nothing.
     */
    var channel: MethodChannel? = null

    /**
     * Only one reply can be pending, so a new push overwrites an unanswered one. It is set to null
     * after its first reply, so a later result does nothing.
     */
    var mResult: MethodChannel.Result? = null
    /**
     * The device that every control call targets, taken from each push's deviceUdn.
     */
    var mUuid = ""
    /**
     * searchDevices replaces it with an empty list; isDeviceExists matches entries against it by
     * uuid.
     */
    var deviceBeans: MutableList<DeviceBean> = ArrayList()
    val PLAYER_PLAYING = "PLAYING"
    val PLAYER_STOPPED = "STOPPED"
    /**
     * The previous event state, so the listener can detect a change from one state to the next.
     */
    var lastPlayerState: String? = ""

    /**
     * A single worker, so photo processing and cache clearing run in submission order and never
     * overlap.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Runs after every push result, so the listeners are registered again on each push.
     */
    fun subscribe() {
        //播放状态
        DlnaManager.getInstance()
            .setEventListener(object : RenderEventListener {
                override fun onEvent(
                    p0: String?,
                    p1: DLNARenderEventType?,
                    state: String?
                ): Int {
                    Log.d(TAG, "onEvent: ${p0},${p1},${state}")
                    // Only a change from PLAYING to STOPPED notifies Flutter; STOPPED followed by
                    // STOPPED, or any other change, stays silent.
                    if (StringUtils.equals(lastPlayerState, PLAYER_PLAYING) && StringUtils.equals(state, PLAYER_STOPPED)) {
                        channelInvokeMethod("dlnaStopped")
                    }
                    // Stored after the check, so the next event is compared with this one.
                    lastPlayerState = state
                    return 1
                }
            })
        //进度、音量、静音
        DlnaPushManager.getInstance().getSeekPos(mUuid, object : DlnaPushManager.RenderStateCallBack {
            override fun seekPosData(p0: Int) {
                Log.d(TAG, "seekPosData: ${p0}")
            }

            override fun volumeData(p0: Int) {
                Log.d(TAG, "volumeData: ${p0}")
            }

            override fun muteState(p0: Int) {
                Log.d(TAG, "muteState: ${p0}")
            }

        })
    }

    fun initDlna() {
        Log.d(TAG, "initDlna: ")
        //处理互联功能
        DlnaManager.getInstance()
            .setDlnaConnectLifeStatusListener {
                // Every status query from this listener gets the answer true.
                return@setDlnaConnectLifeStatusListener true
            }
    }

    fun searchDevices() {
        deviceBeans = ArrayList()
        //启停
        if (NetWorkMonitorManager.isNetworkChanged) {
            DlnaManager.getInstance().sendStopDLNAMsg()
            NetWorkMonitorManager.isNetworkChanged = false
        }
        //searchDLNADevice
        DlnaManager.getInstance().sendStartDLNAMsg()
        DlnaManager.getInstance().sendSearchDLNAMsg()
    }

    /**
     * Scans the list in order and returns on the first matching uuid; an empty list gives false.
     */
    fun isDeviceExists(deviceBean: DeviceBean): Boolean {
        deviceBeans.forEach {
            if (it.uuid == deviceBean.uuid) {
                return true
            }
        }
        return false
    }

    fun pushMediaTo(filePath: String, uuid: String) {
        Log.d(TAG, "pushMediaTo: filePtah=$filePath,uuid=$uuid")
        val pushManager = DlnaPushManager.getInstance()
        pushManager.pushMedia(filePath, uuid, object : DlnaPushManager.PushResult {
            override fun onResult(p0: Boolean, p1: Int) {
                Log.e(TAG, "pushMedia onResult: p0=$p0,p1=$p1,thread=${ThreadUtils.isMainThread()}")
                // Flutter receives success as the string "1" and failure as "0".
                val result = if (p0) "1" else "0"
                // The reply and the clearing run together on the UI thread, where MethodChannel
                // replies have to be sent.
                ThreadUtils.runOnUiThread {
                    mResult?.success(result)
                    mResult = null
                }
                // Subscribes for the device in mUuid.
                subscribe()
            }
        })
    }

    fun pushPhoto(json: String, result: MethodChannel.Result? = null) {
        // The JSON needs at least path and deviceUdn, because PhotoData has no defaults for them.
        val photoData = Gson().fromJson(json, PhotoData::class.java)
        // The reply and uuid are set on the caller's thread before the background work, so control
        // calls can target the device at once.
        mResult = result
        mUuid = photoData.deviceUdn

        // If processing throws an IOException, it is only logged and pushMediaTo is never reached,
        // so mResult gets no reply from this call.
        executor.execute {
            try {
                val processedPhoto = PhotoProcessor.processPhoto(photoData)
                val processedPath = processedPhoto.path
                val uuid = photoData.deviceUdn

                Log.d(TAG, "pushPhoto:json=$json, origin=${photoData.path},processed filePath=$processedPath")
                pushMediaTo(processedPath, uuid)
            } catch (e: IOException) {
                Log.d(TAG, "pushPhoto: error=${e.message}")
            }
        }
    }

    fun clearCacheDir() {
        // Runs on the same executor, so it waits for any photo processing already queued.
        executor.execute {
            PhotoProcessor.clearCacheDir()
        }
    }

    fun pushMovie(json: String, result: MethodChannel.Result? = null) {
        val photoData = Gson().fromJson(json, PhotoData::class.java)
        mResult = result
        mUuid = photoData.deviceUdn
        // Movies and audio are pushed by their original path, with no processing.
        pushMediaTo(photoData.path, mUuid)
    }

    fun pushAudio(json: String, result: MethodChannel.Result? = null) {
        val photoData = Gson().fromJson(json, PhotoData::class.java)
        mResult = result
        mUuid = photoData.deviceUdn
        pushMediaTo(photoData.path, mUuid)
    }

    fun dlnaStopScan() {
        DlnaManager.getInstance().sendStopDLNAMsg()
        // Stopping DLNA also deletes the processed photos from memory and disk.
        clearCacheDir()
    }

    fun dlnaStart() {
        DlnaPushManager.getInstance().dlnaStart(mUuid)
    }

    fun dlnaPause() {
        DlnaPushManager.getInstance().dlnaPause(mUuid)
    }

    fun dlnaSeekTo(progress: String) {
        // Input that is not a number becomes -1 and is ignored. Seconds are turned into
        // milliseconds, so "90" sends 90000.
        val time: Long = progress.toLongOrNull() ?: -1
        if (time >= 0L) {
            DlnaPushManager.getInstance().dlnaSeekTo(time * 1000, mUuid)
        }
    }

    fun setVolume(volume: String) {
        // Input that is negative or not an integer is ignored; "0" still passes.
        val volUp: Int = volume.toIntOrNull() ?: -1
        if (volUp >= 0) {
            DlnaPushManager.getInstance().setVolume(mUuid, volUp)
        }
    }

    fun stopDlna() {
        DlnaPushManager.getInstance().dlnaStop(mUuid)
    }


    /**
     * A missing or non-numeric transfer value becomes null and gives false. The retriever is
     * released in finally, even when setDataSource throws.
     */
    @Throws(IOException::class)
    fun isHdrVideo(path: String): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            // 检测转移特征（HDR10/HLG）
            val transferCharacteristics = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_COLOR_TRANSFER
            )?.toIntOrNull()

            transferCharacteristics == 7 || transferCharacteristics == 6
        } finally {
            retriever.release()
        }
    }

    fun channelInvokeMethod(method: String, arguments: Any? = null) {
        Log.d(TAG, "channelInvokeMethod:channel=$channel, method=$method, arguments=$arguments")
        // The invoke is posted to the UI thread because MethodChannel calls need the main thread;
        // only errors raised while posting are caught here.
        try {
            ThreadUtils.runOnUiThread {
                channel?.invokeMethod(method,arguments)
            }
        } catch (e: Exception) {
            Log.d(TAG, "channelInvokeMethod: error=${e.message}")
        }
    }

}
