package com.example.pind_hih.model

/**
 * The data of a ConfigWifiResult: the device's info, under the capitalized key DevInfo uses.
 */
data class SoftAp(var DevInfo: DevInfo)
