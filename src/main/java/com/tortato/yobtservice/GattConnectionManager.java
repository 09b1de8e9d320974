/*
 * Owns the single BluetoothGatt client for one BLE device at a time and wraps connecting,
 * teardown, service discovery, notification enabling and characteristic writes, most of them
 * guarded by the permission check. connect arms an 8000 ms timeout on ConnectionTimeoutHandler and
 * opens the client with GattCallbackRelay. Both of those drive retries back through connect and
 * update the public fields retryCount, connectionState, device and gatt. Teardown goes disconnect
 * or disconnectGatt, then refreshDeviceCache, then closeGatt. Notification and write requests only
 * queue work, and their results arrive through the relay.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import com.tortato.bleservice.gatt.GattConnectionCallback;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * GATT连接管理类，负责处理BLE设备的连接、断开和数据交互
 * 使用Android蓝牙API
 */
public final class GattConnectionManager {
    private static final String TAG = "GattConnectionManager";

    // 连接超时消息及超时时长
    static final int CONNECTION_TIMEOUT = 8000;

    /**
     * Counts failed attempts since the last success. connect itself never resets it; the relay and
     * the timeout handler do.
     */
    public int retryCount = 0;

    public final Context context;
    public GattConnectionCallback callback;
    public BluetoothGatt gatt;

    public BluetoothDevice device;
    /**
     * Set to STATE_CONNECTING by connect and to CONNECTED or DISCONNECTED by the relay and the
     * timeout handler. The relay reads it to tell a failed attempt from a lost link.
     */
    public int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    public final ConnectionTimeoutHandler timeoutHandler = new ConnectionTimeoutHandler(this, Looper.getMainLooper());
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Start time of the latest connect attempt. The relay delays a retry when the attempt failed
     * within 3000 ms of it.
     */
    public long lastConnectTime = 0;
    public final GattCallbackRelay gattCallback = new GattCallbackRelay(this);

    public synchronized void refreshDeviceCache() {
        try {
            // refresh is not part of the public BluetoothGatt API, so it is reached by reflection,
            // and any failure is logged and ignored.
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
            if (refreshMethod != null && this.gatt != null) {
                boolean success = (Boolean) refreshMethod.invoke(this.gatt);
                YoBTLogger.info(TAG, "refreshDeviceCache, is success:  " + success);
            }
        } catch (Exception e) {
            YoBTLogger.info(TAG, "exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public GattConnectionManager(Context context) {
        this.context = context;
    }

    /**
     * Returns false for a null device, missing permissions, a SecurityException or no GATT client. True only means
     * an attempt started, with an 8000 ms timeout armed.
     */
    public boolean connect(BluetoothDevice device) {
        if (device == null) {
            YoBTLogger.warn(TAG, "设备为空");
            return false;
        }

        // —— 连接前强制清理上一次可能遗留的 GATT ——
        if (this.gatt != null) {
            // disconnect also clears this.device, which is why the new device is stored only after
            // this cleanup.
            this.disconnect();
            this.refreshDeviceCache();
            this.closeGatt();
        }

        if (!hasPermissions()) {
            return false;
        }
        this.device = device;

        try {
            connectionState = BluetoothProfile.STATE_CONNECTING;
            lastConnectTime = System.currentTimeMillis();
            YoBTLogger.debug(TAG, "addTimeOutMsg, millis: 8000, what: 8000");
            // Any earlier timeout is removed so only one is pending. CONNECTION_TIMEOUT serves as
            // both the message code and the delay in milliseconds.
            timeoutHandler.removeMessages(CONNECTION_TIMEOUT);
            timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(CONNECTION_TIMEOUT), CONNECTION_TIMEOUT);
            // autoConnect false asks for a direct connection attempt, and TRANSPORT_LE forces the
            // LE transport.
            this.gatt = device.connectGatt(context, /*autoConnect=*/false, gattCallback,
                    BluetoothDevice.TRANSPORT_LE);
            if (this.gatt == null) {
                // The armed timeout stays: it retries and, once retries are used up, reports the
                // failure to the listener.
                return false;
            }
            YoBTLogger.debug(TAG, "发起GATT连接设备: " + device.getAddress());
        } catch (SecurityException e) {
            YoBTLogger.logException(TAG, "连接GATT服务器时出现安全异常", e);
            this.gatt = null;
            return false;
        }

        YoBTLogger.debug(TAG, "连接设备: " + device.getAddress());
        return true;
    }

    public synchronized void disconnectGatt() {
        if (!hasPermissions()) {
            return;
        }
        if (this.gatt != null) {
            try {
                YoBTLogger.debug(TAG, "断开连接设备 disconnect2");
                // Unlike disconnect, this keeps this.device so a retry can reconnect to it;
                // neither method closes the client.
                this.gatt.disconnect();
            } catch (SecurityException e) {
                YoBTLogger.logException(TAG, "断开连接时出现安全异常2", e);
            }
        }
    }

    public synchronized void disconnect() {
        if (!hasPermissions()) {
            return;
        }
        if (this.gatt != null) {
            try {
                YoBTLogger.debug(TAG, "断开连接设备 disconnect");
                this.gatt.disconnect();
                // device is cleared only when a client existed and disconnect did not throw.
                this.device = null;
            } catch (SecurityException e) {
                YoBTLogger.logException(TAG, "断开连接时出现安全异常", e);
            }
        }
    }

    public boolean discoverServices() {
        if (!hasPermissions() || this.gatt == null) {
            return false;
        }
        try {
            // Returns whether the discovery request was queued; the outcome arrives via the
            // relay's onServicesDiscovered.
            return this.gatt.discoverServices();
        } catch (SecurityException e) {
            YoBTLogger.logException(TAG, "发现服务时出现安全异常", e);
            return false;
        }
    }

    public synchronized void closeGatt() {
        if (this.gatt != null) {
            try {
                YoBTLogger.debug(TAG, "关闭GATT客户端设备 close");
                this.gatt.close();
                this.gatt = null;
            } catch (SecurityException e) {
                YoBTLogger.logException(TAG, "关闭GATT客户端时出现安全异常", e);
                // gatt is dropped even when close throws, so later calls see no client instead of
                // trying the close again.
                this.gatt = null;
            }
        }
    }

    public boolean enableNotification(UUID serviceUuid, UUID characteristicUuid) {
        if (!hasPermissions() || this.gatt == null) {
            return false;
        }
        BluetoothGattService service = this.gatt.getService(serviceUuid);
        if (service == null) {
            YoBTLogger.error(TAG, "服务不存在: " + serviceUuid);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            YoBTLogger.error(TAG, "特征值不存在: " + characteristicUuid);
            return false;
        }
        try {
            // Notification routing is enabled locally first; the remote side starts sending only
            // once the 0x2902 descriptor write below succeeds.
            boolean notificationSet = this.gatt.setCharacteristicNotification(characteristic, true);
            if (!notificationSet) {
                YoBTLogger.error(TAG, "设置特征值通知失败");
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // True only means the write was queued; its result comes back through the relay's
                // onDescriptorWrite.
                return this.gatt.writeDescriptor(descriptor);
            }
            // Without the descriptor no write is issued, so no onDescriptorWrite follows this
            // true.
            return true; // 没有描述符也认为成功
        } catch (SecurityException e) {
            YoBTLogger.logException(TAG, "设置特征值通知时出现安全异常", e);
            return false;
        }
    }



    public boolean hasPermissions() {
        return PermissionChecker.getMissingPermissions(context).isEmpty();
    }

    /**
     * 写入特征值数据
     * @param serviceUuid 服务UUID
     * @param characteristicUuid 特征值UUID
     * @param data 要写入的数据
     * @return 请求是否提交成功
     */
    public boolean writeCharacteristic(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        if (!hasPermissions() || this.gatt == null) {
            return false;
        }

        BluetoothGattService service = this.gatt.getService(serviceUuid);
        if (service == null) {
            YoBTLogger.error(TAG, "服务不存在: " + serviceUuid);
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            YoBTLogger.error(TAG, "特征值不存在: " + characteristicUuid);
            return false;
        }

        try {
            characteristic.setValue(data);
            // Uses the characteristic's current write type; the result arrives through the relay's
            // onCharacteristicWrite.
            return this.gatt.writeCharacteristic(characteristic);
        } catch (SecurityException e) {
            YoBTLogger.logException(TAG, "写入特征值时出现安全异常", e);
            return false;
        }
    }
}
