/*
 * Callback through which the events of a classic Bluetooth connection to one device are reported
 * to a listener.
 */
package com.tortato.sppservice.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * All six methods have empty default bodies, so an implementer overrides only the events it needs.
 */
public interface SppConnectCallback {
    // 连接开始
    default void onConnectStart(BluetoothDevice device) {}

    // 连接成功
    default void onConnected(BluetoothDevice device, BluetoothSocket socket) {}

    // 连接失败
    default void onConnectFailed(BluetoothDevice device, String error) {}

    // 设备已配对
    default void onPaired(BluetoothDevice device) {}

    // 配对请求
    default void onPairingRequest(BluetoothDevice device) {}

    // 连接已断开
    default void onDisconnected(BluetoothDevice device) {}
}
