// Stand-in for FastBle (com.clj.fastble, not served): a found or connected BLE device.
package com.clj.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/**
 * With a null device getMac and getName throw; FastBle returns null.
 */
public class BleDevice {

    private final BluetoothDevice device;

    public BleDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        return device.getName();
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + getName() + ", mac=" + getMac() + "}";
    }
}
