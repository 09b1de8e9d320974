/*
 * Callback pair through which a commissioning attempt reports its result or a failure.
 */
package com.example.google_home_api.commissioning

import com.google.android.gms.home.matter.commissioning.CommissioningResult

interface RequestCommissionListener {
    fun onRequestCommissionSuccess(result: CommissioningResult)
    fun onRequestCommissionFailure()
}
