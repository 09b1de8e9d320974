/*
 * Lets callers change a value through a MUTABLE view in init and get back the IMMUTABLE result.
 * The optimisticReturn callback defaults to doing nothing.
 */
package com.google.home

import com.google.android.gms.internal.home.zzaty

/**
 * This interface is shared amongst Traits (and commands) to indicate that the updates can be
 * performed.
 */
interface Updatable<IMMUTABLE, MUTABLE> {
  @Throws(zzaty::class, HomeException::class)
  suspend fun update(optimisticReturn: (IMMUTABLE) -> Unit = {}, init: MUTABLE.() -> Unit): IMMUTABLE
}
