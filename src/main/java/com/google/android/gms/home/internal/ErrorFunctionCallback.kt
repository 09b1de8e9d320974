/*
 * Passes every Status a zzbl callback receives to the given function, without checking whether it
 * succeeded.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.home.zzbl

/**
 * Runs a function with any status received by this [zzbl].
 */
class ErrorFunctionCallback(private val callback: (status: Status) -> Unit) : zzbl() {
  override fun zze(status: Status) {
    callback(status)
  }
}
