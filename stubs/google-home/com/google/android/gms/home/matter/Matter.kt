/*
 * Stand-in (Play services' Matter API, not served): the entry point to the commissioning client.
 */
package com.google.android.gms.home.matter

import android.content.Context
import com.google.android.gms.home.matter.commissioning.CommissioningClient

object Matter {
  @JvmStatic fun getCommissioningClient(context: Context): CommissioningClient = CommissioningClient(context.applicationContext)
}
