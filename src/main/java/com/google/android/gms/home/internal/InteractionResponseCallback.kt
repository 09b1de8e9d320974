/*
 * Parses a DataHolder from zze as an InteractionClientResponse, collects its events and hands them
 * to the ListenerHolder in an EventsNotifier for the receive handle.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.internal.home.zzaz

import kotlin.io.use

/**
 * Handles [zzaz] callbacks by parsing the interaction response and notifying the listener with
 * its events for the given [receiveHandle].
 */
class InteractionResponseCallback(
  private val listenerHolder: ListenerHolder<*>,
  private val receiveHandle: String,
) : zzaz() {
  override fun zze(dataHolder: DataHolder) {
    dataHolder.use {
      val parsedResponse = ProtoConverters.parseDataHolder(it, "InteractionClientResponse")
      // When zzk() is true, only the single zzl() value is used; otherwise the zzn().zzc() list is
      // used. filterNotNull drops nulls that would fail EventsNotifier's cast.
      val events =
        (if (parsedResponse.zzk()) {
          listOf(parsedResponse.zzl())
        } else {
          parsedResponse.zzn().zzc()
        })
          .filterNotNull()
      listenerHolder.notifyListener(EventsNotifier(events, receiveHandle))
    }
  }
}
