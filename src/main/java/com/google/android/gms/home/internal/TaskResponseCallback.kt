/*
 * Bridges a zzbi callback to a task: a successful status sets the value from the optional zzs
 * response, and a failed one sets an ApiException.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.home.zzbi
import com.google.android.gms.internal.home.zzs
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes the task with the status and the optional response value. */
class TaskResponseCallback(private val completionSource: TaskCompletionSource<Any?>) : zzbi() {
  override fun zze(status: Status, response: zzs?) {
    // A null response gives a null result on success.
    TaskUtil.setResultOrApiException(status, response?.zza(), completionSource)
  }
}
