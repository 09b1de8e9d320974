/*
 * Delivers the one event held by a zzi to a zze subscriber, converting its data with
 * ProtoConverters.convertEvent and tagging it with the receive handle.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.internal.home.zzi
import com.google.nest.platform.mesh.interaction.zze

class SingleEventNotifier(
  private val data: zzi,
  private val receiveHandle: String
) : ListenerHolder.Notifier<Any> {
  override fun notifyListener(listener: Any) {
    notifySubscriber(listener as zze)
  }

  fun notifySubscriber(subscriber: zze) {
    val event = data.zza()
    // Entries of any other kind are ignored.
    when (event.zzh() - 2) {
      // Reached only when zzh() returns 3, since 3 - 2 = 1.
      1 -> {
        val objectId = event.zzc().zzc()
        // Inside this branch the local data shadows the zzi field of the same name.
        val data = event.zzc().zze().map { d -> ProtoConverters.convertEvent(d) }
        subscriber.zza(receiveHandle, objectId, data)
      }

      else -> return
    }
  }

  override fun onNotifyListenerFailed() {
  }
}
