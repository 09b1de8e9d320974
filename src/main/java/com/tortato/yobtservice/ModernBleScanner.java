/*
 * BLE scanner built on Android's BluetoothLeScanner that works within the BaseScanner state.
 * startScan lets the base class go first and continues only if it left scanning set, then starts
 * an Android scan with fixed settings and optional service-UUID filters and schedules a stop after
 * the configured timeout. Results flow through one ModernScanCallback bound to this scanner. Any
 * failure while starting calls stopScan, which stops the Android scan when possible and then
 * always defers to the base class.
 */
package com.tortato.yobtservice;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

import com.tortato.bleservice.scanner.ScanCallback;
import com.tortato.bleservice.scanner.ScanConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * API 21+ BLE扫描器实现
 */
public final class ModernBleScanner extends BaseScanner {
    public BluetoothLeScanner leScanner;
    public ModernScanCallback scanCallback;
    public ScanConfig scanConfig;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public ModernBleScanner(Context context) {
        super(context);
        // A config always exists, because setScanConfig ignores null, so startScan reads it
        // without null checks.
        this.scanConfig = ScanConfig.createDefault(); // 默认扫描配置
        createCallback();
    }

    /**
     * 创建扫描回调
     */
    public void createCallback() {
        // The same callback object is passed to both startScan and stopScan, since Android
        // identifies the scan to stop by its callback.
        scanCallback = new ModernScanCallback(this);
    }

    @Override
    public void setScanConfig(ScanConfig config) {
        if (config != null) {
            this.scanConfig = config;
        }
    }

    @Override
    public void startScan(ScanCallback callback) {
        super.startScan(callback);

        // The base class decides whether a scan may start, and its scanning flag is the only
        // signal checked here.
        if (!scanning) {
            return;
        }
        try {
            // 获取BluetoothLeScanner
            if (adapter != null) {
                leScanner = adapter.getBluetoothLeScanner();
            }

            // Without an LE scanner the attempt ends through stopScan, before any Android scan is
            // started.
            if (leScanner == null) {
                YoBTLogger.error("ModernBleScanner", "BluetoothLeScanner不可用");
                stopScan();
                return;
            }

            // 构建扫描设置
            // 从ScanConfig获取扫描设置
            ScanSettings.Builder settingsBuilder = new ScanSettings.Builder()
                    .setScanMode(scanConfig.getScanMode());


            // These settings are fixed for every scan: legacy advertisements only, low latency,
            // all supported PHYs, aggressive matching and a callback for every matching
            // advertisement.
            settingsBuilder.setLegacy(true); // 使用经典扫描
            settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY); // 低延迟扫描
            settingsBuilder.setPhy(ScanSettings.PHY_LE_ALL_SUPPORTED); // 全PHY支持
            settingsBuilder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT); // 匹配最大广告数
            settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES); // 回调所有匹配
            settingsBuilder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE); // 积极匹配模式，降低要求
            // 构建扫描过滤器
            List<ScanFilter> filters = new ArrayList<>();
            // Adds one filter per configured service UUID, and a device matching any of the
            // filters is reported.
            if (scanConfig.getServiceUuids() != null && !scanConfig.getServiceUuids().isEmpty()) {
                for (ParcelUuid uuid : scanConfig.getServiceUuids()) {
                    filters.add(new ScanFilter.Builder().setServiceUuid(uuid).build());
                }
            }

            // 开始扫描
            YoBTLogger.info("ModernBleScanner","mLeScanner startScan");
            // An empty filter list is passed as null, which Android treats as no filtering.
            leScanner.startScan(filters.isEmpty() ? null : filters, settingsBuilder.build(), scanCallback);

            // 设置超时自动停止
            scheduleStop(scanConfig.getScanTimeout());
        } catch (SecurityException e) {
             YoBTLogger.error("ModernBleScanner", "缺少必要权限: " + e.getMessage());
            // Permission or other errors while starting still go through stopScan, so the attempt
            // is torn down the same way as a normal stop.
            stopScan();
        } catch (Exception e) {
             YoBTLogger.error("ModernBleScanner", "扫描失败: " + e.getMessage());
            stopScan();
        }
    }

    @Override
    public void stopScan() {
        if (scanning ) {
            // 只有在scanning状态为true时才调用stopScan方法
            if (leScanner != null && adapter != null && adapter.isEnabled()) {
                try {
                    leScanner.stopScan(scanCallback);
                } catch (SecurityException e) {
                     YoBTLogger.error("ModernBleScanner", "停止扫描权限错误: " + e.getMessage());
                } catch (Exception e) {
                     YoBTLogger.error("ModernBleScanner", "停止扫描错误: " + e.getMessage());
                }
            }
        }
        // Runs in every case, so base-class state is updated even when no Android scan was active.
        super.stopScan();
    }

    @Override
    public void close() {
        stopScan();
        // Clearing the scanner makes the next startScan fetch a fresh one from the adapter.
        leScanner = null;
        // 释放资源
        stopScan();
        // Cancels every pending message and callback on the shared handler, so none of them runs
        // after close.
        handler.removeCallbacksAndMessages(null); // 清除所有Handler回调，防止内存泄漏

    }
}
