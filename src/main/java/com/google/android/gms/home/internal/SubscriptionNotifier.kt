/*
 * Hands an object id and its event list to a ListenerHolder's listener, which must be a zzaz, by
 * calling its zza.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.nest.platform.mesh.interaction.zzaz

class SubscriptionNotifier(
  private val objectId: String,
  private val events: List<Any?>
) : ListenerHolder.Notifier<Any> {
  override fun notifyListener(listener: Any) {
    (listener as zzaz).zza(objectId, events)
  }

  /**
   * Empty, so a notification that cannot be delivered is dropped.
   */
  override fun onNotifyListenerFailed() {
  }
}
