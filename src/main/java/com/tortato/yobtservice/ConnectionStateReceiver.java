/*
 * Watches ACL and A2DP broadcasts for any device while SppConnectManager keeps it registered,
 * which it does as long as at least one HeadsetConnectionListener is added, apart from any connect
 * attempt. ACL events are only logged. A2DP connected and disconnected states are passed to every
 * listener in the manager's list by device address, under the same list lock that addListener and
 * removeListener use.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 这是一个广播接收器，用于接收经典蓝牙设备的连接和断开事件。
 */
public final class ConnectionStateReceiver extends BroadcastReceiver {

    /**
     * SPP连接管理器的实例
     */
    public final SppConnectManager manager;

    /**
     * 构造方法，接收一个SPP连接管理器的实例
     *
     * @param manager SPP 连接管理器的实例
     */
    public ConnectionStateReceiver(final SppConnectManager manager) {
        this.manager = manager;
    }

    /**
     * 这是一个广播接收器方法，用于接收并处理蓝牙设备连接状态的变化。
     *
     * @param context 上下文对象
     * @param intent  接收到的意图信息，包含蓝牙设备连接状态的变化
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Broadcasts without an EXTRA_DEVICE are ignored, whatever their action.
        final String action = intent.getAction(); // 获取蓝牙设备广播 Action
        // 获取广播携带的蓝牙设备信息
        final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // 确保设备信息不为空
        if (device != null) {
            // 处理连接上 ACL 的情况 ACL：异步无连接 (Asynchronous Connection-Less)，SCO：同步面向连接 (Synchronous Connection-Oriented)
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                YoBTLogger.debug("SppConnectManager", "ACL设备已连接: " + device.getName() + " [" + device.getAddress() + "]");
                // 处理断开 ACL 连接的情况
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                YoBTLogger.debug("SppConnectManager", "ACL设备已断开: " + device.getName() + " [" + device.getAddress() + "]");
                // 处理 A2DP 设备连接状态变化的情况
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // 获取 A2DP 设备连接状态的变化的信息
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // 处理连接 A2DP 设备的情况
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // Unlike ConnectDeviceReceiver, no pendingDevice filter applies here, so a
                    // connection of any A2DP device reaches the listeners.
                    YoBTLogger.debug("SppConnectManager", "A2dp设备连接: " + device.getName() + " [" + device.getAddress() + "]，" + state + ",type=" + device.getType());
                    // 通知耳机已连接
                    final String address = device.getAddress();
                    YoBTLogger.debug("SppConnectManager", "notifyHeadsetIsConnected: 经典蓝牙设备连接, 通知：" + address);
                    // Holding the list lock while iterating keeps addListener and removeListener
                    // from changing the list mid-loop. Listener calls run on the broadcast thread
                    // while the lock is held. The cast works because addListener accepts only
                    // HeadsetConnectionListener.
                    synchronized (manager.listeners) {
                        for (Object listener : manager.listeners) {
                            ((HeadsetConnectionListener) listener).headsetIsConnected(address);
                        }
                    }
                    // 处理断开 A2DP 设备的情况
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    // A missing EXTRA_STATE defaults to disconnected and is reported as a
                    // disconnect; connecting and disconnecting states fall through unreported.
                    YoBTLogger.debug("SppConnectManager", "A2dp设备断开: " + device.getName() + " [" + device.getAddress() + "]，" + state + ",type=" + device.getType());
                    // 通知耳机已断开
                    manager.notifyHeadsetDisconnected(device.getAddress());
                }
            }
        }
    }
}
