/*
 * Builds a new EventDataCallback on each call, bound to the given ListenerHolder and the zzc()
 * string of the zzu handle, and returns it as an IInterface.
 */
package com.google.android.gms.home.internal

import android.os.IInterface

import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.nest.platform.mesh.interaction.zzu

/**
 * Creates an [IInterface] for a [zzu] receive handle which passes the subscription data it
 * receives on to the [ListenerHolder].
 */
internal object EventCallbackFactory :
  (zzu, ListenerHolder<*>) -> IInterface {
  override fun invoke(handle: zzu, listenerHolder: ListenerHolder<*>): IInterface =
    EventDataCallback(listenerHolder, handle.zzc())
}
