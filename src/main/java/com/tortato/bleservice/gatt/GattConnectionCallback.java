package com.tortato.bleservice.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * GATT连接回调接口
 */
public interface GattConnectionCallback {
    /**
     * 连接状态变化回调
     * @param device 设备
     * @param status 状态 (成功/失败)
     * @param newState 新状态 (连接/断开)
     */
    void onConnectionStateChange(BluetoothDevice device, int status, int newState);
    
    /**
     * 服务发现完成回调
     * @param device 设备
     * @param services 服务列表
     * @param status 状态 (成功/失败)
     */
    void onServicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services, int status);
    
    /**
     * 特征值写入结果回调
     * @param device 设备
     * @param serviceUuid 服务UUID
     * @param characteristicUuid 特征值UUID
     * @param status 状态 (成功/失败)
     */
    default void onCharacteristicWrite(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {}
    
    /**
     * 特征值变化回调 (通知或指示)
     * @param device 设备
     * @param serviceUuid 服务UUID
     * @param characteristicUuid 特征值UUID
     * @param value 值
     */
    default void onCharacteristicChanged(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value) {}
    
    /**
     * 特征值读取结果回调
     * @param device 设备
     * @param serviceUuid 服务UUID
     * @param characteristicUuid 特征值UUID
     * @param value 值
     * @param status 状态 (成功/失败)
     */
    default void onCharacteristicRead(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] value, int status) {}
    
    /**
     * MTU变化回调
     * @param device 设备
     * @param mtu MTU值
     * @param status 状态 (成功/失败)
     */
    default void onMtuChanged(BluetoothDevice device, int mtu, int status) {}

    /**
     * 通知启用结果回调
     * @param device 设备
     * @param serviceUuid 服务UUID
     * @param characteristicUuid 特征值UUID
     * @param status 状态 (成功/失败)
     */
    default void onNotificationEnabled(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {}
}
