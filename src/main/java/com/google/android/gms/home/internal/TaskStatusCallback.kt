/*
 * Fails a task with an ApiException when an IStatusCallback reports an unsuccessful Status, and
 * leaves the task alone otherwise.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Handles [IStatusCallback] notifications by failing the [TaskCompletionSource] with any
 * unsuccessful [Status].
 */
class TaskStatusCallback(private val completionSource: TaskCompletionSource<Any?>) :
  IStatusCallback.Stub() {
  override fun onResult(status: Status) {
    // A successful status leaves the task pending, so its result has to be set by another path.
    if (!status.isSuccess) {
      TaskUtil.setResultOrApiException(status, null, completionSource)
    }
  }
}
