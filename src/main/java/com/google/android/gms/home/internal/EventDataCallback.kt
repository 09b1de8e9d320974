/*
 * Wraps each zzi delivered to zze in a SingleEventNotifier and passes it to the ListenerHolder,
 * which runs it against its listener.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzbc
import com.google.android.gms.internal.home.zzi

/**
 * Handles [zzbc] callbacks containing raw subscription data.
 */
class EventDataCallback(
  private val listenerHolder: ListenerHolder<*>,
  private val receiveHandle: String
) : zzbc() {
  override fun zze(data: zzi) {
    val notifier = SingleEventNotifier(data, receiveHandle)
    listenerHolder.notifyListener(notifier)
  }
}
