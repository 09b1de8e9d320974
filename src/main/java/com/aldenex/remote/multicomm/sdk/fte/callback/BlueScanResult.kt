/*
 * Callbacks that BlueScanManager uses to report the scan starting, each matching device, and the
 * scan stopping.
 */
package com.aldenex.remote.multicomm.sdk.fte.callback

import android.bluetooth.BluetoothDevice

/**
 * blue scan result callback
 */
interface BlueScanResult {

    fun onScanStarted()
    fun onBlueDevice(device: BluetoothDevice?)
    fun onStopScan()
}
