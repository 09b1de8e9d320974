/*
 * Turns a Status into a Boolean task that only ever succeeds with true or fails with an
 * ApiException.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.IStatusCallback
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Handles [IStatusCallback] notifications by resolving the [Status] into a [TaskCompletionSource].
 *
 * An internal error without a resolution and an invalid session both count as a successful
 * result.
 */
class SessionResultCallback(private val completionSource: TaskCompletionSource<Boolean>) :
  IStatusCallback.Stub() {
  override fun onResult(result: Status) {
    // && binds tighter than ||, so two cases count as success: INTERNAL_ERROR without a
    // resolution, and code 49009 with exactly the message "Invalid session". INTERNAL_ERROR with a
    // resolution falls through and fails.
    if (result.statusCode == CommonStatusCodes.INTERNAL_ERROR && !result.hasResolution() ||
      result.statusCode == 49009 &&
      result.statusMessage == "Invalid session") {
      completionSource.setResult(true)
      return
    }

    // Any other successful status also yields true.
    TaskUtil.setResultOrApiException(result, true, completionSource)
  }
}
