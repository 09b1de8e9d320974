/*
 * Holds shared, mutable state for one BLE audio device: the current BleDevice, its service and
 * characteristic UUID strings, and a connection flag.
 */
package com.example.bluetooth

import com.clj.fastble.data.BleDevice

//音频蓝牙设备
object AudioBleDeviceManager {

    val TAG = "AudioBleDeviceManager"

    var mBleDevice: BleDevice? = null

    var uuid_service = "22f794b0-eafd-4697-9428-6d66f7454866"

    var uuid_write_characteristic = "22f794b1-eafd-4697-9428-6d66f7454866"
    var uuid_notify_characteristic = "22f794b2-eafd-4697-9428-6d66f7454866"

    var isConnect = false




}
