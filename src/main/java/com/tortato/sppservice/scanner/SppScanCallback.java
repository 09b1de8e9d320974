package com.tortato.sppservice.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * A timeout and a normal finish are reported through separate methods.
 */
public interface SppScanCallback {
    /**
     * 扫描开始
     */
    void onScanStart();

    /**
     * 发现经典蓝牙设备
     * @param device 设备对象
     * @param rssi 信号强度
     */
    void onDeviceFound(BluetoothDevice device, int rssi);

    /**
     * 扫描结束
     */
    void onScanFinish();

    /**
     * 扫描超时
     */
    void onScanTimeout();
}
