package com.example.geo_fence

import android.content.Context
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin

class GeoFencePlugin : FlutterPlugin {
    /// Handles the plugin's method calls; null while detached from the Flutter Engine
    private var methodCallHandler: MethodCallHandlerImpl? = null

    fun getTAG(): String = TAG

    private val TAG = "GeoFencePluginTAG"
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        Log.d(TAG, "onAttachedToEngine: channel=${GeoFenceManger.channel}")

        // A handler is set up only while GeoFenceManger has no channel. Otherwise
        // methodCallHandler stays null.
        if (GeoFenceManger.channel == null) {

            val context: Context = flutterPluginBinding.applicationContext

            methodCallHandler = MethodCallHandlerImpl(context).apply {
                startListening(flutterPluginBinding.binaryMessenger)
            }
        }


    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The shared channel's handler is cleared even when this instance never created one, and the
        // channel is dropped with its engine, so a later transition takes GeoFenceManger's new-engine path.
        GeoFenceManger.channel?.setMethodCallHandler(null)
        GeoFenceManger.channel = null
        val handler = methodCallHandler
        // A second detach, or a detach after no handler was set up, logs and returns here.
        if (handler == null) {
            Log.wtf(TAG, "Already detached from the engine.")
            return
        }
        handler.stopListening()
        methodCallHandler = null

    }

}
