/*
 * Delivers a list of zzayb entries to a zze subscriber through a ListenerHolder, converting each
 * entry's data with ProtoConverters.convertEvent and tagging it with the receive handle.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzayb
import com.google.nest.platform.mesh.interaction.zze

class EventsNotifier(
  private val events: List<Any?>,
  private val receiveHandle: String
) : ListenerHolder.Notifier<Any> {
  override fun notifyListener(listener: Any) {
    // Throws ClassCastException if the holder's listener is not a zze.
    notifySubscriber(listener as zze)
  }

  fun notifySubscriber(subscriber: zze): Unit = events.forEach {
    val event = it as zzayb
    // Stops at the first entry of any other kind.
    when (event.zzh() - 2) {
      // Only zzh() == 3 reaches this branch. The return is non-local from the inline forEach, so
      // zzh() values 3, 4, 3 deliver the first entry and skip both later ones.
      1 -> {
        val objectId = event.zzc().zzc()
        val data = event.zzc().zze().map { d -> ProtoConverters.convertEvent(d) }
        subscriber.zza(receiveHandle, objectId, data)
      }

      else -> return
    }
  }

  /**
   * Empty, so a notification that ListenerHolder cannot deliver is dropped.
   */
  override fun onNotifyListenerFailed() {
  }
}
