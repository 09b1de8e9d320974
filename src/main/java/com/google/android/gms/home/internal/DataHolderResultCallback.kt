/*
 * Completes a task from a DataHolder given to zze, passing it to the owner with
 * ReadResponseExtractor to pick out the read response.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.common.data.DataHolder
import com.google.android.gms.internal.home.zzaz
import com.google.android.gms.tasks.TaskCompletionSource

import kotlin.io.use

/**
 * Handles [zzaz] callbacks by completing the task with the read response held in the data holder.
 */
class DataHolderResultCallback(
  private val owner: HomeLogHolder,
  private val completionSource: TaskCompletionSource<Any?>,
) : zzaz() {
  override fun zze(dataHolder: DataHolder) {
    // use closes the holder once the owner returns or throws.
    dataHolder.use { owner.completeWithResponse(it, completionSource, ReadResponseExtractor) }
  }
}
