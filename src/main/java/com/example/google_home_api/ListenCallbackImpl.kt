/*
 * Relays listen-callback events to the plugin, switching to the activity's UI thread before
 * logging the map and forwarding it.
 */
package com.example.google_home_api

import android.util.Log

class ListenCallbackImpl(
    private val plugin: GoogleHomeApiPlugin
) : GoogleHomeApiPlugin.ListenCallback {
    override fun action(name: Map<String, Any?>) {

        plugin._activity.runOnUiThread {
            Log.i(plugin.TAG, "zgs _activity.runOnUiThread=$name")
            plugin.sendOutDevicesChange(name)

        }
    }
}
