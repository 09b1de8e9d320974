package com.example.pind_hih.model

/**
 * A BLE device found by BTBle's scan, with its last signal strength.
 */
data class BTBean(var name: String, var mac: String, var rssi: Int)
