package com.tortato.bleservice.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import java.util.List;

/**
 * BLE扫描回调接口
 */
public interface ScanCallback {
    /**
     * 扫描开始回调
     */
    void onScanStart();
    
    /**
     * 发现设备回调
     * @param device 设备
     * @param rssi 信号强度
     * @param scanRecord 广播数据
     * @param serviceUuids 服务UUID列表
     */
    void onFound(BluetoothDevice device, int rssi, byte[] scanRecord, List<ParcelUuid> serviceUuids);
    
    /**
     * 扫描结束回调
     */
    void onScanFinish();
}
