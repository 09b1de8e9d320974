/*
 * Adapts a zzazr into its zzazd by calling zzf(), as a function value that callers can pass
 * around.
 */
package com.google.android.gms.home.internal

import com.google.android.gms.internal.home.zzazd
import com.google.android.gms.internal.home.zzazr

/**
 * Extracts the read response from [zzazr].
 */
internal object ReadResponseExtractor : (zzazr) -> zzazd {
  override fun invoke(response: zzazr): zzazd = response.zzf()
}
