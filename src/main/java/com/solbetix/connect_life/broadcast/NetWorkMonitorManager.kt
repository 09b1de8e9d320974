package com.solbetix.connect_life.broadcast

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Watches the default network and tells each NetMonitorListener when one becomes available or is
 * lost. isNetworkChanged is the one flag the listeners set and the DLNA search reads and clears.
 */
class NetWorkMonitorManager private constructor() {

    private val listeners = CopyOnWriteArrayList<NetMonitorListener>()
    private var registered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            listeners.forEach { it.onAvailable(network) }
        }

        override fun onLost(network: Network) {
            listeners.forEach { it.onLost() }
        }
    }

    fun init(application: Application) {
        if (registered) return
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerDefaultNetworkCallback(networkCallback)
        registered = true
    }

    fun addNetMonitor(listener: NetMonitorListener) {
        listeners.addIfAbsent(listener)
    }

    companion object {
        @Volatile
        var isNetworkChanged = false

        private val instance = NetWorkMonitorManager()

        fun getInstance(): NetWorkMonitorManager? = instance
    }
}
