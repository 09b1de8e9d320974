/*
 * Registers a "bt_audio" MethodChannel when attached to a Flutter engine and answers calls by
 * method name. Each handled method replies at once with a fixed value, either a string matching
 * the method name or true. The exception is getPlatformVersion, which reports the Android release.
 * Unknown names get notImplemented, and detaching removes the handler.
 */
package com.example.bt_audio

import android.os.Build
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** BtAudioPlugin */
class BtAudioPlugin : FlutterPlugin, MethodCallHandler {

  /**
   * Set only in onAttachedToEngine, and onDetachedFromEngine reads it, so attach must come first
   * or the lateinit access throws.
   */
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "bt_audio")
    channel.setMethodCallHandler(this)


  }

   override fun onMethodCall(call: MethodCall, result: Result) {
     when (call.method) {
       "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
       "connect" ->
          result.success("connect")
       "disconnect"->{
          result.success("disconnect")
       }
       "isConnect" -> {
         // The reply is always true, whatever the state of AudioBleDeviceManager.isConnect.
         result.success(true)
       }
       "writeCmd" -> {
         result.success(true)
       }
       "startScan"-> {
         result.success("startScan")
       }
       "stopScan"->{
         result.success("stopScan")
       }
       "stopAll" ->{
         result.success(true)
       }
       else -> result.notImplemented()
     }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }


}
