/*
 * Shared start/stop bookkeeping for scanners: startScan checks the adapter and the scanning flag,
 * and stopScan clears the flag and any pending timed stop. Every callback and timed stop runs
 * through one main-looper Handler.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tortato.bleservice.scanner.IScanner;
import com.tortato.bleservice.scanner.ScanCallback;
import com.tortato.bleservice.scanner.ScanConfig;

public abstract class BaseScanner implements IScanner {
    /**
     * Stays null when no BluetoothManager is returned; startScan then refuses to start.
     */
    public BluetoothAdapter adapter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean scanning = false;
    public ScanCallback callback;
    public Runnable stopRunnable;

    public BaseScanner(Context context) {
        ScanConfig.createDefault();
        
        // 检查蓝牙支持
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            this.adapter = manager.getAdapter();
        }
        
        // 检查BLE支持
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // A missing BLE feature is only logged; construction still completes.
            String errorMsg = "设备不支持BLE";
            YoBTLogger.error("BaseScanner", errorMsg);
        }
    }

    /**
     * Cancels the earlier timed stop first, so only the latest delay applies: scheduleStop(10000)
     * followed by scheduleStop(3000) stops 3000 ms after the second call.
     */
    public final void scheduleStop(long delayMs) {
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }
        stopRunnable = this::stopScan;
        handler.postDelayed(stopRunnable, delayMs);
    }

    @Override
    public void startScan(ScanCallback callback) {
        // 检查蓝牙状态
        if (adapter == null || !adapter.isEnabled()) {
            String errorMsg = "蓝牙不可用";
            YoBTLogger.error("BaseScanner", errorMsg);
            return;
        }
        if (scanning) {
            YoBTLogger.warn("BaseScanner", "扫描已经在进行中");
            return;
        }
        this.callback = callback;
        scanning = true;

        if (callback != null) handler.post(callback::onScanStart);
    }

    @Override
    public void stopScan() {
        // The early return when idle makes repeated stops, such as a timed stop after a manual
        // one, skip a second onScanFinish.
        if (!scanning) return;
        
        // 取消定时任务
        if (stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
            stopRunnable = null;
        }
        
        scanning = false;
        if (callback != null) handler.post(callback::onScanFinish);
    }
}
