/*
 * Forwards every status an IStatusCallback receives to a Kotlin function, success or failure
 * alike.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback

/**
 * Runs a function with the [status] for any status received by this [IStatusCallback].
 */
class StatusFunctionCallback(private val callback: (status: Status) -> Unit) : IStatusCallback.Stub() {
  override fun onResult(status: Status) {
    // A null status throws NullPointerException before the function runs.
    callback(status!!)
  }
}
