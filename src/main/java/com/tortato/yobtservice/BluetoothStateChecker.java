package com.tortato.yobtservice;

import android.bluetooth.BluetoothAdapter;

/**
 * Whether the phone's Bluetooth is switched on.
 */
public abstract class BluetoothStateChecker {

    /**
     * False without an adapter or while it is off.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
