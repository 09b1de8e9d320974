/*
 * Forwards the data URI of each ACTION_VIEW intent to Flutter as a string, via the channel's
 * handleDeepLink method; intents with another action or no data are ignored.
 */
package com.example.notification

import android.content.Intent
import android.util.Log
import io.flutter.plugin.common.MethodChannel

object FirebaseInAppMessagingManager {
    val TAG = "FirebaseInAppMsgTAG"

    /**
     * Until a channel is assigned here, the safe call drops deep links silently.
     */
    var channel: MethodChannel? = null

    fun onNewIntent(intent: Intent) {
        Log.e(TAG, "onNewIntent: data=${intent.data} action=${intent.action} channel=${channel}")
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // URL를 추출
        if (intent?.action == Intent.ACTION_VIEW && intent.data != null) {
            val dataString = intent.data.toString()
            channel?.invokeMethod("handleDeepLink", dataString)
        }
    }
}
