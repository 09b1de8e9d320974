/*
 * Builds a new InteractionResponseCallback on each call, bound to the given ListenerHolder and to
 * the string zzc() returns from the zzu handle, and returns it as an IInterface.
 */
package com.google.android.gms.home.internal

import android.os.IInterface

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.nest.platform.mesh.interaction.zzu

/**
 * Creates an [IInterface] for a [zzu] receive handle which passes the responses it receives on to
 * the [ListenerHolder].
 */
internal object ReceiveHandleFactory :
  (zzu, ListenerHolder<*>) -> IInterface {
  override fun invoke(handle: zzu, listenerHolder: ListenerHolder<*>): IInterface =
      InteractionResponseCallback(listenerHolder, handle.zzc())
}
