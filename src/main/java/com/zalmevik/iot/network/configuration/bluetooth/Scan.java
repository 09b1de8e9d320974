/*
 * Runs a Bluetooth LE scan for devices whose advertised name starts with "HIS-". Each newly seen
 * name becomes a map holding the name, a type byte, the signal strength and the two advertisement
 * payloads as int arrays. scan() checks permissions and adapter state, registers the caller's
 * listener, closes any open GATT connection and starts scanning through the adapter kept on the
 * HiIOTBlueToothCenter singleton. Results arrive through scanCallback. A single-thread scheduler
 * runs a timeout that stops scanning and reports an error only when nothing was found, and the
 * first hit cancels that timeout.
 */
package com.zalmevik.iot.network.configuration.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import com.zalmevik.iot.network.configuration.HiIOTBlueToothCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Scan {

    /**
     * Names already accepted in the current scan, mapped to their device objects; an advertisement
     * from a name already here is ignored until the next scan() clears the map.
     */
    public final Map<String, BluetoothDevice> devices = new HashMap<>();
    /**
     * The listener receives this same list instance on every report, and the next scan() clears
     * it, so a caller holding the reference sees its contents change.
     */
    public final ArrayList<Map<String, Object>> deviceInfos = new ArrayList<>();
    private OnBlueToothCenterScanListener listener;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            String localName = result.getDevice().getName();
            if (localName != null && localName.startsWith("HIS-")) {
                ScanRecord scanRecord = result.getScanRecord();
                Map<ParcelUuid, byte[]> serviceData = scanRecord.getServiceData();
                SparseArray<byte[]> manufacturerSpecificData = scanRecord.getManufacturerSpecificData();
                byte[] manufacturerSpecificBytes = new byte[0];
                // Only the first manufacturer-specific entry is used; with no entries the array
                // stays empty.
                if (manufacturerSpecificData.size() != 0)
                    manufacturerSpecificBytes = manufacturerSpecificData.valueAt(0);
                byte[] serviceDataBytes = new byte[0];
                // When several service-data entries exist, the loop leaves the bytes of whichever
                // entry is iterated last.
                for (Map.Entry<ParcelUuid, byte[]> item : serviceData.entrySet()) {//服务数据
                    serviceDataBytes = item.getValue();
                }
                if (devices.containsKey(localName)) return;
                try {
                    // The name is stored before the info map is built, and index 1 of the service
                    // data is read as the type. A payload shorter than two bytes throws into the
                    // empty catch, and because the name is already stored, later advertisements
                    // for that device return early for the rest of the scan.
                    devices.put(localName, result.getDevice());
                    Map<String, Object> dev = new HashMap<>();
                    dev.put("name", localName);
                    dev.put("type", serviceDataBytes[1]);
                    dev.put("rssi", result.getRssi());
                    int[] ci16 = ByteUtils.bytesToIntArray(serviceDataBytes);
                    int[] ciff = ByteUtils.bytesToIntArray(manufacturerSpecificBytes);
                    dev.put("bc16", ci16);
                    dev.put("bcff", ciff);
                    deviceInfos.add(dev);
                    HiIOTBlueToothCenter.getInstance().addLogs("ble scan device", true, Map.of("name", localName));
                    // The first accepted device cancels the timeout, so the timeout never stops
                    // this scan. Each further new name triggers another report with the whole
                    // accumulated list and code 0.
                    if ((future != null) && (!future.isDone())) {
                        future.cancel(true);
                    }
                    listener.onResponse(deviceInfos, null , 0);
                } catch (Exception ignored) {

                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    };
    private ScheduledExecutorService scheduler = null;
    private ScheduledFuture<?> future;
    private boolean result = false;

    public Scan(){
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * On early exits the listener gets a null list: code 1 when a permission is missing, after the
     * request is made, and code 2 when there is no adapter or it is switched off.
     */
    public void scan(Context context, int timeout, OnBlueToothCenterScanListener listener) {

        // A call made while an earlier timeout is still pending replaces that timeout.
        if ((this.future != null) && (!this.future.isDone())) {
            this.future.cancel(true);
        }
        // Inside the lambda, listener is the parameter, but the report is guarded by the field,
        // which is set only after every check below passes. On an early return the timeout still
        // fires and calls stop(), but it reports nothing.
        this.future = scheduler.schedule(()->{
            stop();
            if (this.listener != null && deviceInfos.isEmpty()) {
                HiIOTBlueToothCenter.getInstance().addLogs("ble scan timeout", false, Collections.emptyMap());
                String logs=HiIOTBlueToothCenter.getInstance().getLogs();
                listener.onResponse(deviceInfos, logs, ErrorHandler.codeFromErrorType(ErrorHandler.BleErrorType.DID_NOT_SCAN_ANY_DEVICE));
            }
        }, timeout, TimeUnit.SECONDS);

        // Results are cleared after the timeout is armed and before the checks, so even a start
        // that fails drops the previous list.
        devices.clear();
        deviceInfos.clear();
        this.listener = null;
        HiIOTBlueToothCenter.getInstance().addLogs("begin to scan ble device", true, Collections.emptyMap());
        // From Android 10 on, both location permissions must be granted. The Activity cast means
        // context must be an Activity whenever a permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            };
            // Request code 6 comes back to the Activity's permission-result callback; nothing here
            // restarts the scan, so scan() must be called again.
            ActivityCompat.requestPermissions((Activity) context, permissions, 6);
            listener.onResponse(null, "", 1);
            return;
        }
        HiIOTBlueToothCenter.getInstance().bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (HiIOTBlueToothCenter.getInstance().bluetoothAdapter == null) {
            listener.onResponse(null, "", 2);
            return;
        }
        // From Android 12 on, scanning also needs BLUETOOTH_SCAN. The listener is told code 1
        // first, and then scan and connect permissions are requested together under code 10086.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            listener.onResponse(null, "未获取到蓝牙使用权限，请检查", 1);
            String[] permissions = new String[]{
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            };
            ActivityCompat.requestPermissions((Activity) context, permissions, 10086);
            return;
        }
        if (!HiIOTBlueToothCenter.getInstance().bluetoothAdapter.isEnabled()) {
            listener.onResponse(null, "蓝牙功能未开启", 2);
            return;
        }
        // Set only here so that the timeout reports a failure only for scans that actually
        // started.
        this.listener = listener;
        // An open GATT connection is disconnected and closed before scanning; the bluetoothGatt
        // field itself is not cleared.
        if (HiIOTBlueToothCenter.getInstance().bluetoothGatt != null) {
            HiIOTBlueToothCenter.getInstance().addLogs("disconnect before scan", true, Collections.emptyMap());
            HiIOTBlueToothCenter.getInstance().bluetoothGatt.disconnect();
            HiIOTBlueToothCenter.getInstance().bluetoothGatt.close();
        }
        // The scanner is stored on the singleton because stop() reads it from there.
        HiIOTBlueToothCenter.getInstance().bluetoothLeScanner = HiIOTBlueToothCenter.getInstance().bluetoothAdapter.getBluetoothLeScanner();
        HiIOTBlueToothCenter.getInstance().bluetoothLeScanner.startScan(scanCallback);
    }


    /**
     * Depends on bluetoothLeScanner having been set by an earlier started scan; when the adapter
     * is missing or off, nothing is stopped.
     */
    public void stop() {
        if (HiIOTBlueToothCenter.getInstance().bluetoothAdapter != null &&
                HiIOTBlueToothCenter.getInstance().bluetoothAdapter.isEnabled()) {
            HiIOTBlueToothCenter.getInstance().bluetoothLeScanner.stopScan(scanCallback);
        }
    }

    /**
     * Code 0 accompanies a found-device list; other codes are the early-exit values from scan() or
     * the value ErrorHandler maps from an error type.
     */
    public interface OnBlueToothCenterScanListener {
        void onResponse(ArrayList<Map<String, Object>> devices,String logs,int code);
    }

}
