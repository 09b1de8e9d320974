/*
 * Android scan callback that forwards each usable result to the listener held by its
 * ModernBleScanner. Single and batched results are handled the same way: results without a device
 * or device name are dropped, and the rest go to onFound with the RSSI, the raw advertisement
 * bytes and the advertised service UUIDs. A scan failure is logged with its error code and stops
 * the owning scanner.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import java.util.List;

/**
 * API 21+ BLE扫描回调实现
 * 已适配统一扫描接口的回调参数，传递广告包信息
 */
public final class ModernScanCallback extends ScanCallback {
    public final ModernBleScanner scanner;

    /**
     * 构造函数
     *
     * @param scanner 关联的扫描器实例
     */
    public ModernScanCallback(ModernBleScanner scanner) {
        // Holds the owning scanner, so results reach whichever listener is set on it at the time,
        // not one fixed at construction.
        this.scanner = scanner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        // 增加空值和状态安全检查
        if (scanner.callback == null || result == null || result.getDevice() == null) {
            // Results arriving while the scanner has no listener are discarded rather than queued.
            return;
        }

        BluetoothDevice device = result.getDevice();
        // Devices with a null name are never forwarded. When a result has no scan record,
        // listeners get an empty byte array and null UUIDs rather than null bytes.
        if (device == null || device.getName() == null) {
            return;
        }

        // 获取设备信号强度
        int rssi = result.getRssi();
        // 获取原始广告数据
        byte[] scanRecord = result.getScanRecord() != null
                ? result.getScanRecord().getBytes()
                : new byte[0];
        // 获取服务UUID列表
        List<ParcelUuid> serviceUuids = result.getScanRecord() != null
                ? result.getScanRecord().getServiceUuids()
                : null;

        // 触发回调并传递所有必要信息
        scanner.callback.onFound(device, rssi, scanRecord, serviceUuids);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);

        // Without a listener the whole batch is skipped. Otherwise entries are checked one by one,
        // so a bad entry does not stop the rest.
        if (scanner.callback == null) {
            return;
        }

        // 批量处理，传递所有广告包信息
        for (ScanResult result : results) {
            if (result == null || result.getDevice() == null) {
                continue;
            }

            BluetoothDevice device = result.getDevice();
            if (device == null || device.getName() == null) {
                continue;
            }

            // 获取设备信号强度
            int rssi = result.getRssi();
            // 获取原始广告数据
            byte[] scanRecord = result.getScanRecord() != null
                    ? result.getScanRecord().getBytes()
                    : new byte[0];
            // 获取服务UUID列表
            List<ParcelUuid> serviceUuids = result.getScanRecord() != null
                    ? result.getScanRecord().getServiceUuids()
                    : null;

            // 触发回调并传递所有必要信息
            scanner.callback.onFound(device, rssi, scanRecord, serviceUuids);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // The error code is only logged here, before the owning scanner is stopped through its
        // usual stopScan path.
        YoBTLogger.error("ModernBleScanner", "蓝牙扫描失败，错误码: " + errorCode);

        // 停止扫描，避免资源泄漏
        scanner.stopScan();
    }
}
