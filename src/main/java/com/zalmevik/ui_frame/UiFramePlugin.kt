/*
 * Connects a Flutter method channel named "ui_frame" to the Play in-app review flow, and registers
 * PdfFlutterFactory as a platform view under "pdf_flutter_plugin". Engine attachment creates the
 * channel. Activity attachment creates the ReviewManager and stores the activity. Both fields are
 * lateinit, so a "showScore" call made before any activity has attached would fail on first
 * access. A "showScore" call first requests a ReviewInfo, then launches the review flow with it,
 * and answers Dart only after that launch completes.
 */
package com.zalmevik.ui_frame

import android.app.Activity

import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class UiFramePlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ui_frame")
        channel.setMethodCallHandler(this);
        flutterPluginBinding.platformViewRegistry
            .registerViewFactory("pdf_flutter_plugin", PdfFlutterFactory(flutterPluginBinding.binaryMessenger))
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "showScore") {
            // This runs asynchronously, so the Result is answered later from the completion
            // listener, not before onMethodCall returns.
            val reviewFlow: Task<ReviewInfo> = manager.requestReviewFlow()
            reviewFlow.addOnCompleteListener {
                task ->
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.result
                    // Uses the activity captured at attachment; the config-change callbacks refresh
                    // it.
                    val task: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                    // This replies null once the launch finishes, without checking whether the
                    // launch task succeeded.
                    task.addOnCompleteListener {
                        result.success(null)
                    }
                } else {
                    // A failed request is reported under the code "showScore" with the exception
                    // message, which may be null.
                    result.error("showScore", task.exception?.message, null)
                }
            }
        } else {
            result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        // Removing the handler stops calls from reaching this instance after the engine detaches.
        channel.setMethodCallHandler(null)
    }

    private lateinit var channel: MethodChannel
    private lateinit var manager: ReviewManager
    private lateinit var activity: Activity;

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        manager = ReviewManagerFactory.create(binding.activity)
        activity = binding.activity
    }

    /**
     * Nothing is cleared here, because reattachment replaces both manager and activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        manager = ReviewManagerFactory.create(binding.activity)
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
    }
}
