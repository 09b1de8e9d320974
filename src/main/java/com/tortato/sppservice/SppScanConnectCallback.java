/*
 * Bridges a scan to a connection. The first device the scan reports stops the scan and goes to the
 * connect manager with the caller's SppConnectCallback. If none is reported, the caller gets a
 * single onConnectFailed with a null device. The two flags live across all callbacks, so a
 * connection starts at most once and failure is reported at most once, even when both timeout and
 * finish fire.
 */
package com.tortato.sppservice;

import android.bluetooth.BluetoothDevice;

import com.tortato.sppservice.connect.SppConnectCallback;
import com.tortato.sppservice.scanner.SppScanCallback;
import com.tortato.yobtservice.YoBTLogger;

/**
 * 组合回调类，用于处理扫描到的设备并自动连接
 */
public final class SppScanConnectCallback implements SppScanCallback {
    // 防止重复连接的标志
    public boolean connectStarted;
    // 引用YoSPPApi实例，用于停止扫描和连接设备
    public final YoSPPApi api;
    // 连接回调
    public final SppConnectCallback connectCallback;
    // 防止重复报告失败的标志
    public boolean failureReported;
    
    public SppScanConnectCallback(YoSPPApi api, SppConnectCallback connectCallback) {
        this.api = api;
        this.connectCallback = connectCallback;
        this.connectStarted = false;
        this.failureReported = false;
    }
    
    @Override
    public void onScanStart() {
    }
    
    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi) {
        // 找到匹配设备后自动连接
        if (!connectStarted) {
            // The flag is set before stopScan, so any timeout or finish callback raised while
            // stopping sees a connection in progress and reports no failure, and a second device
            // found is ignored.
            connectStarted = true;
            api.stopScan();
            api.connectManager.connect(device, connectCallback);
        }
    }
    
    @Override
    public void onScanTimeout() {
        // 只有当前没有进行连接才报告失败
        if (!connectStarted && connectCallback != null && !failureReported) {
            YoBTLogger.debug("YoSPPApi", "扫描超时");
            // The flag is set before notifying. With a timeout followed by onScanFinish, the
            // caller gets only "扫描超时", and the finish branch is skipped.
            failureReported = true;
            connectCallback.onConnectFailed(null, "扫描超时");
        }
    }
    
    @Override
    public void onScanFinish() {
        // 只有当前没有进行连接才报告失败
        if (!connectStarted && connectCallback != null && !failureReported) {
            YoBTLogger.debug("YoSPPApi", "onScanFinish");
            failureReported = true;
            connectCallback.onConnectFailed(null, "未找到匹配的设备");
        }
    }
}
