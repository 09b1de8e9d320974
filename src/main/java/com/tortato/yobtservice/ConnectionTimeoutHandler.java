/*
 * Runs on the looper given to it and handles only the connection-timeout message that
 * GattConnectionManager.connect arms. Each firing counts a retry, tears down any open GATT client
 * and reconnects, until the retries run out and the failure is reported.
 */
package com.tortato.yobtservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortato.bleservice.gatt.GattConnectionCallback;

/**
 * 自定义Handler来处理连接超时
 */
public final class ConnectionTimeoutHandler extends Handler {

    private static final String TAG = "GattConnectionManager";

    public final GattConnectionManager manager;

    public ConnectionTimeoutHandler(GattConnectionManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == GattConnectionManager.CONNECTION_TIMEOUT) {
            manager.retryCount++;
            YoBTLogger.debug(TAG, "CONNECTION_TIMEOUT，重试次数: " + manager.retryCount);

            if (manager.gatt != null) {
                manager.disconnectGatt();
                manager.refreshDeviceCache();
                manager.closeGatt();
            }
            // retryCount counts up from 0 until reset, so a connect followed by repeated timeouts
            // gives three reconnects (counts 1 to 3) before count 4 gives up.
            if (manager.retryCount < 4 && manager.device != null) {
                manager.connect(manager.device);
            } else {
                YoBTLogger.error(TAG, "连接失败，重试次数超过3次");
                GattConnectionCallback cb = manager.callback;
                if (cb != null) {
                    // newState 0 equals STATE_DISCONNECTED, and device is passed before it is
                    // cleared below.
                    cb.onConnectionStateChange(manager.device, 0, 0);
                }
                manager.connectionState = android.bluetooth.BluetoothProfile.STATE_DISCONNECTED;
                manager.device = null;
                manager.retryCount = 0;
            }
        }
    }
}
