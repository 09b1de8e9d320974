/*
 * Listens for system Bluetooth state-change broadcasts and turns the settled off and on states
 * into notifications on the owning BleManager2's event dispatcher. The dispatcher is read from the
 * manager on each broadcast, so while it is still null the receiver only logs.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortato.bleservice.core.BleEventDispatcher;

/**
 * 负责接收手机系统蓝牙开关状态广播
 */
public final class BluetoothStateReceiver extends BroadcastReceiver {

    public final BleManager2 manager;

    public BluetoothStateReceiver(BleManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast without the state extra yields ERROR, which falls to the default branch
            // and does nothing.
            final int bluetoothState = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR
            );

            switch (bluetoothState) {
                case BluetoothAdapter.STATE_OFF: {
                    YoBTLogger.debug("BleManager", "检测到系统蓝牙已关闭");
                    BleEventDispatcher dispatcher = manager.eventDispatcher;
                    if (dispatcher != null) {
                        dispatcher.notifySystemBluetoothClosed();
                    }
                    break;
                }
                case BluetoothAdapter.STATE_ON: {
                    YoBTLogger.debug("BleManager", "检测到系统蓝牙已开启");
                    BleEventDispatcher dispatcher = manager.eventDispatcher;
                    if (dispatcher != null) {
                        dispatcher.notifySystemBluetoothOpened();
                    }
                    break;
                }
                // Transitional states such as turning on or turning off are ignored here.
                default:
                    break;
            }
        }
    }
}
