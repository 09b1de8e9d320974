/*
 * Holds one shared logger, created lazily on first access with tag "HomeSdk::WhdmTraits".
 */
package com.google.home.google

import com.google.android.gms.internal.home.zzapg
import com.google.android.gms.internal.home.zzaph

/** Logger for WHDM traits. */
object WhdmTraitLogger {
  val logger: zzapg by lazy { zzaph.zza("HomeSdk::WhdmTraits") }
}
