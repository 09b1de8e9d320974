/*
 * Handles the broadcasts that SppConnectManager.connect registers for one connection attempt and
 * turns them into manager calls. Every branch ignores devices other than manager.pendingDevice, so
 * events from other devices never affect the attempt. A finished bond leads to notifyPaired and
 * then connectA2dp, and a pairing request is forwarded. An A2DP state change ends the attempt
 * through notifyConnected, or reports a later drop through notifyDisconnected. The manager
 * unregisters this receiver when an attempt connects, fails or disconnects.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 用于接收SPP连接相关事件的广播接收器。
 */
public final class ConnectDeviceReceiver extends BroadcastReceiver {

    /**
     * SPP连接管理器的实例
     */
    public final SppConnectManager manager;

    /**
     * 构造方法，接收一个SPP连接管理器的实例
     *
     * @param manager SPP连接管理器的实例
     */
    public ConnectDeviceReceiver(final SppConnectManager manager) {
        this.manager = manager;
    }

    /**
     * 当接收到蓝牙设备相关事件时，会调用该方法。
     * 这个方法主要用于处理蓝牙配对、配对请求、A2DP 连接状态变化等事件。
     *
     * @param context 上下文对象
     * @param intent  包含蓝牙相关事件信息的 Intent
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // 获取 Intent 的 Action，用于判断接收到的是哪种蓝牙事件
        final String action = intent.getAction();
        // 处理蓝牙设备的配对状态变化
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            // 获取蓝牙设备信息
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 确保设备不为空，且是当前待连接的设备
            if (device != null && device.equals(manager.pendingDevice)) {
                // 获取当前的配对状态
                final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                // 处理设备未配对的情况
                if (bondState == BluetoothDevice.BOND_NONE) {
                    // If EXTRA_BOND_STATE is missing, the default ERROR matches neither branch and
                    // the event is dropped; BOND_BONDING is ignored the same way.
                    YoBTLogger.debug("SppConnectManager", "设备未配对: " + device.getName());
                    if (manager.callback != null) {
                        // The failure goes straight to the stored callback, on the thread
                        // delivering the broadcast and with a null device, rather than through
                        // notifyConnectFailed.
                        manager.callback.onConnectFailed(null, "未配对");
                    }
                    // 处理设备已配对的情况
                } else if (bondState == BluetoothDevice.BOND_BONDED) {
                    // This branch continues a connect that began on an unbonded device:
                    // ensureBonded only calls createBond, and here the A2DP connection and its
                    // timeout are started.
                    YoBTLogger.debug("SppConnectManager", "设备已配对: " + device.getName());
                    // 通知管理器设备已配对
                    manager.notifyPaired(device);
                    // 连接 A2DP 设备
                    manager.connectA2dp(device);
                }
            }
            // 处理蓝牙配对请求事件
        } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
            // 获取蓝牙设备信息
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 确保设备不为空，且是当前待连接的设备
            if (device != null && device.equals(manager.pendingDevice)) {
                YoBTLogger.debug("SppConnectManager", "收到配对请求: " + device.getName());
                // 通知管理器有配对请求
                manager.notifyPairingRequest(device);
            }
            // 处理 A2DP 设备连接状态变化事件
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // 获取蓝牙设备信息
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // 确保设备不为空，且是当前待连接的设备
            if (device != null && device.equals(manager.pendingDevice)) {
                // 获取 A2DP 连接状态
                final int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                // 处理设备连接成功的情况
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // notifyConnected cancels the timeout and unregisters this receiver, so this
                    // receiver sees no later broadcasts for the attempt.
                    YoBTLogger.debug("SppConnectManager", "收到A2dp连接: " + device.getName());
                    // 通知管理器设备已连接
                    manager.notifyConnected(device);
                    // 处理设备断开连接的情况
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    // A missing EXTRA_STATE defaults to STATE_DISCONNECTED, so such a broadcast
                    // counts as a disconnect; intermediate states such as connecting are ignored.
                    YoBTLogger.debug("SppConnectManager", "收到A2dp断开: " + device.getName());
                    manager.notifyDisconnected(device);
                }
            }
        }
    }
}
