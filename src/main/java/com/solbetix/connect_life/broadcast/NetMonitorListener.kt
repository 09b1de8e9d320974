/*
 * Callback contract for connectivity changes: loss carries nothing, availability passes the
 * Network.
 */
package com.solbetix.connect_life.broadcast

import android.net.Network

interface NetMonitorListener {
    fun onLost()
    fun onAvailable(network: Network)
}
