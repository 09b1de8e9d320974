package com.google.home

import com.google.android.gms.internal.home.zzyg

/** Token refresher that always yields an empty token. */
class HomeManagerProviderGetInstance2 internal constructor() : zzyg {
  /**
   * Same as HomeManagerProviderGetInstance1; it is marked suspend only to match zzyg.
   */
  override suspend fun refreshToken(): String {
    return ""
  }
}
