/*
 * Scans for BLE devices and keeps a list of the matching ones. The scan callback posts each result
 * to mBTHandler, and onScanResult then filters the result there. A new device is added and the
 * listener is told, while a known MAC only gets its signal updated. The list is guarded by its own
 * lock, and readers get a copy.
 */
package com.example.pind_hih.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.pind_hih.bluetooth.BLEHandlerThread;
import com.example.pind_hih.bluetooth.BTBleStatus;
import com.example.pind_hih.model.BTBean;

import java.util.ArrayList;
import java.util.List;

/**
 * BLE scan for the devices whose name holds the name asked for and whose signal is at least
 * BTBleStatus.BLE_RSSI_THRESHOLD_VALUE. Results are handled on BLEHandlerThread (mBTHandler);
 * each new device is added to the list and the listener is told.
 */
@SuppressLint("MissingPermission")
public class BTBle {
    private static final String TAG = "BTBle";
    private static BTBle btBle;

    /**
     * Must be set before startScan, since every scan result is posted through it.
     */
    public static Handler mBTHandler;

    private Context context;
    private final List<BTBean> devices = new ArrayList<>();
    private BLEConnUtil.OnDeviceListStatusChange ondeviceListStatusChange;
    private String name;
    private BluetoothLeScanner scanner;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Posting moves the filtering and the list update off the Bluetooth callback thread
            // and keeps results in arrival order.
            mBTHandler.obtainMessage(BLEHandlerThread.MSG_SCAN_RESULT, result).sendToTarget();
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.i(TAG, "onScanFailed: " + errorCode);
            // Clearing scanner lets a later startScan try again.
            scanner = null;
        }
    };

    private BTBle() {
    }

    public static synchronized BTBle getInstance() {
        if (btBle == null) {
            btBle = new BTBle();
        }
        return btBle;
    }

    public BTBle initBTBle(Context context) {
        // Keeping the application context avoids holding on to an activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public void setOndeviceListStatusChange(BLEConnUtil.OnDeviceListStatusChange ondeviceListStatusChange) {
        this.ondeviceListStatusChange = ondeviceListStatusChange;
    }

    public void startScan(String name) {
        // The name is stored even when the scan is refused, so a scan already running filters by
        // the new name from then on.
        this.name = name;
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // A non-null scanner means a scan is under way, so a second start does nothing.
        if (scanner != null || adapter == null || !adapter.isEnabled()) {
            Log.i(TAG, "startScan: scanning already, or Bluetooth is off");
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
    }

    public void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    /** Runs on BLEHandlerThread. */
    public void onScanResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String deviceName = device.getName();
        if (deviceName == null || !deviceName.contains(name)
                || result.getRssi() < BTBleStatus.BLE_RSSI_THRESHOLD_VALUE) {
            return;
        }
        synchronized (devices) {
            for (BTBean bean : devices) {
                // Devices are keyed by MAC. A repeat sighting only refreshes the signal and does
                // not notify the listener.
                if (bean.getMac().equals(device.getAddress())) {
                    bean.setRssi(result.getRssi());
                    return;
                }
            }
            devices.add(new BTBean(deviceName, device.getAddress(), result.getRssi()));
        }
        // The listener is called outside the lock, on the handler's thread.
        if (ondeviceListStatusChange != null) {
            ondeviceListStatusChange.deviceListStatusChange();
        }
    }

    public List<BTBean> getBleDeviceList() {
        synchronized (devices) {
            // A copy, so callers can iterate while scan results keep changing the list.
            return new ArrayList<>(devices);
        }
    }

    public void clearDevices() {
        synchronized (devices) {
            // After clearing, the next sighting of a known device adds it again and notifies the
            // listener.
            devices.clear();
        }
    }

    /** BTBle keeps no link to a device (it only scans), so there is no connection to close. */
    public void closeBTSocket() {
    }
}
