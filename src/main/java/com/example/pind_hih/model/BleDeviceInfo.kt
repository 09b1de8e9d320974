/*
 * Mutable data class pairing a device name with a mac string.
 */
package com.example.pind_hih.model

data class BleDeviceInfo(var name:String, var mac:String)
