// Stand-in for FastBle (com.clj.fastble, not served): a scan that connects to the first device it keeps.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

public abstract class BleScanAndConnectCallback extends BleGattCallback {

    public abstract void onScanStarted(boolean success);

    public abstract void onScanning(BleDevice bleDevice);

    /** The device found, or null when the scan timed out without one. */
    public abstract void onScanFinished(BleDevice scanResult);
}
