/*
 * Callback contract reporting a Wi-Fi configuration outcome as success, failure or exception.
 */
package com.example.pind_hih.utils

import com.example.pind_hih.model.ConfigWifiResult

interface NetCallBack {
    fun onSuccess(info: ConfigWifiResult)
    fun onFail(errorCode: ConfigWifiResult)
    fun onException(e: ConfigWifiResult)
}
