/*
 * Receives the platform's GATT callbacks for GattConnectionManager's client and either updates
 * that manager's state or forwards them to its GattConnectionCallback, reduced to device, UUIDs,
 * values and status. Connection changes first cancel the pending timeout. A drop while still
 * connecting is retried up to three times, while a drop of an established link tears down and
 * reports. Service discovery stores the client and, with a callback set, requests a 512-byte MTU,
 * and descriptor write results are reported as notification enables.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.tortato.bleservice.gatt.GattConnectionCallback;

import java.util.UUID;

/**
 * GATT回调处理类
 */
public final class GattCallbackRelay extends BluetoothGattCallback {
    private static final String TAG = "GattConnectionManager";

    public final GattConnectionManager manager;

    public GattCallbackRelay(GattConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothDevice device = gatt.getDevice();

        // Cancelling first keeps ConnectionTimeoutHandler from retrying while this callback
        // handles the same attempt.
        manager.timeoutHandler.removeMessages(GattConnectionManager.CONNECTION_TIMEOUT);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            manager.connectionState = BluetoothProfile.STATE_CONNECTED;
            // 连接成功
            YoBTLogger.info(TAG, "设备已连接: " + device.getAddress());
            // A successful link clears the retry count so the next failure sequence starts from
            // zero.
            manager.retryCount = 0;
            GattConnectionCallback cb = manager.callback;
            if (cb != null) {
                cb.onConnectionStateChange(device, status, newState);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Only a drop during an attempt counts as a failed connect; a drop from any other
            // state goes to the teardown branch below.
            if (manager.connectionState == BluetoothProfile.STATE_CONNECTING) {
                manager.retryCount++;
                YoBTLogger.error(TAG, "连接失败，状态码: " + status);
                YoBTLogger.debug(TAG, "连接失败，重试次数: " + manager.retryCount);

                if (manager.retryCount < 4 && manager.device != null) {
                    // disconnectGatt is used here rather than disconnect because it keeps
                    // manager.device, which the connect call below needs.
                    manager.disconnectGatt();
                    // The refresh must come before closeGatt, which clears manager.gatt and would
                    // turn the refresh into a no-op.
                    manager.refreshDeviceCache();
                    manager.closeGatt();
                    YoBTLogger.debug(TAG, "重试连接" + manager.retryCount);
                    long now = System.currentTimeMillis();
                    if (now - manager.lastConnectTime < 3000L) {
                        // 距上次发起连接不足3秒时，先等待再重试
                        YoBTLogger.debug(TAG, "上次连接时间间隔小于3秒，等待3秒后重试");
                        try {
                            // The wait blocks the thread delivering this callback for 5000 ms, and
                            // it applies only when the failed attempt began less than 3000 ms ago.
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    manager.connect(manager.device);
                } else {
                    // disconnect clears manager.device when a client is still open, so after this
                    // give-up path a new connect needs the device passed in again. The listener
                    // gets the platform's own status and state.
                    manager.disconnect();
                    manager.refreshDeviceCache();
                    manager.closeGatt();
                    manager.retryCount = 0;
                    GattConnectionCallback cb = manager.callback;
                    if (cb != null) {
                        cb.onConnectionStateChange(device, status, newState);
                    }
                }
            } else {
                // 设备断开连接
                YoBTLogger.info(TAG, "设备已断开: " + device.getAddress());
                // The client is torn down on every drop of an established link, so reconnecting
                // means a fresh connect call.
                manager.disconnect();
                manager.refreshDeviceCache();
                manager.closeGatt();
                manager.connectionState = BluetoothProfile.STATE_DISCONNECTED;
                manager.retryCount = 0;
                GattConnectionCallback cb = manager.callback;
                if (cb != null) {
                    cb.onConnectionStateChange(device, status, newState);
                }
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The discovered client is stored even when no callback is set, so enableNotification and
        // writeCharacteristic can use it.
        manager.gatt = gatt;

        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            // 请求更大的MTU
            gatt.requestMtu(GattUuids.DEFAULT_MTU);
            manager.callback.onServicesDiscovered(device, gatt.getServices(), status);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            UUID serviceUuid = characteristic.getService().getUuid();
            UUID characteristicUuid = characteristic.getUuid();
            byte[] value = characteristic.getValue();
            manager.callback.onCharacteristicRead(device, serviceUuid, characteristicUuid, value, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            UUID serviceUuid = characteristic.getService().getUuid();
            UUID characteristicUuid = characteristic.getUuid();
            manager.callback.onCharacteristicWrite(device, serviceUuid, characteristicUuid, status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            UUID serviceUuid = characteristic.getService().getUuid();
            UUID characteristicUuid = characteristic.getUuid();
            byte[] value = characteristic.getValue();

            manager.callback.onCharacteristicChanged(device, serviceUuid, characteristicUuid, value);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        YoBTLogger.debug(TAG, "MTU changed: " + mtu + " status: " + status);
        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            manager.callback.onMtuChanged(device, mtu, status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (manager.callback != null) {
            BluetoothDevice device = gatt.getDevice();
            UUID serviceUuid = descriptor.getCharacteristic().getService().getUuid();
            UUID characteristicUuid = descriptor.getCharacteristic().getUuid();
            // GattConnectionManager writes descriptors only in enableNotification, so each result
            // here is reported as that request's outcome, with a failing status passed through.
            manager.callback.onNotificationEnabled(device, serviceUuid, characteristicUuid, status);
        }
    }
}
