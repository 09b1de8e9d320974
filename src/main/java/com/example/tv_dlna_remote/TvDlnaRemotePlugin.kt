/*
 * Flutter plugin that routes calls on the "tv_dlna_remote" method channel to two singletons:
 * VidaaSdkManager for TV remote control and CLDlnaManager for DLNA media push. Engine attach
 * creates the channel and hands it to both managers so they can call back into Dart. onMethodCall
 * dispatches on the method name, and unknown names are ignored without a reply. Only the push
 * branches, filterVideo and the exception path touch result; the remote-control branches never
 * reply. Activity attach and reattach forward the current activity to VidaaSdkManager.
 */
package com.example.tv_dlna_remote

import android.app.Activity
import android.os.Build
import android.util.Log

import com.example.tv_dlna_remote.dlna.CLDlnaManager
import com.zalmevik.solbetix.connectLife.tv_remote.tv_remote.VidaaSdkManager

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import org.json.JSONObject

/**
 * TvDlnaRemotePlugin
 */
class TvDlnaRemotePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {

    val TAG: String = "TvDlnaRemotePlugin"

    /**
     * Set in onAttachedToEngine; being lateinit, any use before that attach throws.
     */
    private lateinit var channel: MethodChannel
    /**
     * Assigned on attach and reattach, but never cleared on detach.
     */
    private lateinit var activity: Activity

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "tv_dlna_remote")
        Log.e(TAG, "TvRemotePlugin onAttachedToEngine channel=" + channel + ",this=" + this)
        channel.setMethodCallHandler(this)
        // The channel is shared only while VidaaSdkManager has none, so a later engine attach
        // keeps the first channel, and the DLNA cache dir is cleared only on that first share.
        if (VidaaSdkManager.channel == null) {
            VidaaSdkManager.channel = channel
            CLDlnaManager.channel = channel
            CLDlnaManager.clearCacheDir()
        }

        // Runs on every engine attach, whether or not the check above shared the channel.
        VidaaSdkManager.init()
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Every call is logged at error level, including its arguments.
        Log.e(TAG, "TvRemotePlugin onMethodCall channel=$channel,  method=${call.method},arguments=${call.arguments}")
        // An exception from any branch is turned into result.error with code "ERROR" and the
        // exception message.
        try {
            when (call.method) {
                "startDev" -> {
                    // startDev rebinds both managers to this plugin's channel, which overrides a
                    // channel kept by the first-attach check.
                    VidaaSdkManager.channel = channel
                    CLDlnaManager.channel = channel
                    VidaaSdkManager.startDev()
                }
                "connectTV" -> {
                    VidaaSdkManager.connectTV(call.arguments.toString())
                }
                "disconnectTV" -> {
                    VidaaSdkManager.disconnectTV()
                }
                "getSourceList" -> {
                    VidaaSdkManager.getRemoteAllInputs()
                }
                "researchDev" -> {
                    VidaaSdkManager.researchDev()
                }
                "sendPINCode" -> {
                    VidaaSdkManager.sendPINCode(call.arguments.toString())
                }
                "changeSource" -> {
                    VidaaSdkManager.changeSource(call.arguments.toString())
                }
                "remote" -> {
                    VidaaSdkManager.remote(call.arguments.toString())
                }
                "openApp" -> {
                    VidaaSdkManager.openApp(call.arguments.toString())
                }
                "startVoice" -> {
                    VidaaSdkManager.startVoice()
                }
                "stopVoice" -> {
                    VidaaSdkManager.stopVoice()
                }
                "getVolume" -> {
                    VidaaSdkManager.getVolume()
                }
                "getAppList" -> {
                    VidaaSdkManager.getRemoteAppLists()
                }
                "pushAudio" -> {
                    // The push branches pass result along, so CLDlnaManager decides when and how
                    // Dart gets a reply.
                    CLDlnaManager.pushAudio(call.arguments.toString(), result)
                }
                "pushMovie" -> {
                    CLDlnaManager.pushMovie(call.arguments.toString(), result)
                }
                "pushPhoto" -> {
                    CLDlnaManager.pushPhoto(call.arguments.toString(), result)
                }
                "initDlna" -> {
                    CLDlnaManager.initDlna()
                }
                "dlnaSeekTo" -> {
                    CLDlnaManager.dlnaSeekTo(call.arguments.toString())
                }
                "startMedia" -> {
                    CLDlnaManager.dlnaStart()
                }
                "pauseMedia" -> {
                    CLDlnaManager.dlnaPause()
                }
                "stopScan" -> {
                    CLDlnaManager.dlnaStopScan()
                }
                "setVolume" -> {
                    CLDlnaManager.setVolume(call.arguments.toString())
                }
                "stopDlna" -> {
                    CLDlnaManager.stopDlna()
                }
                "filterVideo" -> {
                    // The inner try turns malformed JSON or a missing "path" key into a "0" answer
                    // rather than an error.
                    try {
                        val jsonObj = JSONObject(call.arguments.toString())
                        // HDR detection runs only on API 30 and above. For example,
                        // {"path":"/a.mp4"} on API 33 answers "1" if isHdrVideo is true, while on
                        // API 29 it always answers "0".
                        if (Build.VERSION.SDK_INT >= 30) {
                            result.success(
                                if (CLDlnaManager.isHdrVideo(
                                        jsonObj.get(
                                            "path"
                                        ).toString()
                                    )
                                ) "1" else "0"
                            )
                        } else {
                            result.success("0")
                        }
                    } catch (e: Exception) {
                        result.success("0")
                    }
                }
                "searchDevice" -> {
                    // The TV list in VidaaSdkManager is cleared before the DLNA device search
                    // starts.
                    VidaaSdkManager.clearTv()
                    CLDlnaManager.searchDevices()
                }
                "openAppSetting" -> {
                    // Only logs, and sends no reply to Dart.
                    Log.i(TAG, "tv android openAppSetting")
                }
            }

        } catch (e: Exception) {
            // The message may be null, and it is passed unchanged to result.error.
            Log.e(TAG, "onMethodCall: error=" + e.message)
            result.error("ERROR", e.message, null)
        }
    }


    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed; the managers keep their channel references, so the
        // first-attach check in a later attach sees a non-null channel.
        channel.setMethodCallHandler(null)
    }

    /**
     * Stores the activity and hands the same instance to VidaaSdkManager.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // VidaaSdkManager keeps this activity weakly; reattaching after a config change hands it the
        // new one.
        activity = binding.activity
        VidaaSdkManager.setTheActivity(activity)
    }

    /**
     * Nothing is released here, so the old activity stays referenced until the reattach below
     * replaces it.
     */
    override fun onDetachedFromActivityForConfigChanges() {

    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattach reuses the attach path, so both the field and VidaaSdkManager get the new
        // activity.
        onAttachedToActivity(binding)
    }

    /**
     * Nothing is released, so both the activity field and VidaaSdkManager's reference stay set.
     */
    override fun onDetachedFromActivity() {
    }

}
