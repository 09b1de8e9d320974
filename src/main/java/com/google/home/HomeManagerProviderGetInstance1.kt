package com.google.home

import com.google.android.gms.internal.home.zzyg

/** Token refresher that always yields an empty token. */
class HomeManagerProviderGetInstance1 internal constructor() : zzyg {
  /**
   * Stays suspend because the zzyg override must keep that modifier, though nothing here suspends.
   */
  override suspend fun refreshToken(): String {
    return ""
  }
}
