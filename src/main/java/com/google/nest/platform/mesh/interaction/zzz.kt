/*
 * Forwards trait notification lists to zzaq.zzg with the stored producer scope, ignoring the
 * handle.
 */
package com.google.nest.platform.mesh.interaction

import kotlinx.coroutines.channels.ProducerScope

class zzz internal constructor(
  private val producerScope: ProducerScope<*>,
) : zzaz {
  override fun zza(handle: String, traitNotifications: List<*>) {
    zzaq.zzg(producerScope, traitNotifications)
  }
}
