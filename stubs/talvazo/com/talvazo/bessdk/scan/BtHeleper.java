// Stand-in for the com.talvazo OTA SDK (not served): the adapter lookup the app calls.
package com.talvazo.bessdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class BtHeleper {

    private BtHeleper() {
    }

    /** The phone's Bluetooth adapter, or null without Bluetooth. */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }
}
