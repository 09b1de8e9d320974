package com.google.home

import com.google.android.gms.internal.home.zzyi
import kotlinx.coroutines.Deferred

/** ParallelizeInitializationAwaiter hands the token fetch job to the OAuth token state monitor. */
internal class ParallelizeInitializationAwaiter(
  private val oAuthTokenStateMonitor: zzyi,
  private val fetchTokenJob: Deferred<String>,
) {
  suspend operator fun invoke() {
    // The job is passed without awaiting it here, so this method never reads the token itself.
    oAuthTokenStateMonitor.zzb(fetchTokenJob)
  }
}
