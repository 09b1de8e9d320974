package com.tortato.yobtservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tortato.bleservice.core.BleEventDispatcher;

import java.util.HashMap;
import java.util.HashSet;

public final class BleManager2 {

    public static BleManager2 instance;

    /**
     * Created lazily on first call; the null check is repeated inside the lock so racing callers
     * end up sharing one instance.
     */
    public static BleManager2 getInstance() {
        if (instance == null) {
            synchronized (BleManager2.class) {
                if (instance == null) {
                    instance = new BleManager2();
                }
            }
        }
        return instance;
    }

    public Context context;
    public BluetoothDevice currentDevice;
    public final HashSet targetAddresses = new HashSet();
    public final HashSet connectedAddresses = new HashSet();
    public final HashMap connections = new HashMap();
    public BleEventDispatcher eventDispatcher;
    public GattConnectionManager currentConnection;

    /* 监听系统蓝牙开关事件 */
    public final BluetoothStateReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

    /**
     * A non-null context is the only test of initialisation; otherwise an error is logged and
     * false is returned.
     */
    public final boolean checkInitialized() {
        if (context == null) {
            YoBTLogger.error("BleManager", "蓝牙服务尚未初始化，请先调用init()方法");
            return false;
        }
        return true;
    }

    /**
     * A connect is attempted only while the manager is initialised and the phone's Bluetooth is on.
     */
    public final boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return checkInitialized() && adapter != null && adapter.isEnabled();
    }

    /**
     * A GATT client is open on the current connection, so data can be written through it.
     */
    public final boolean isAvailable() {
        return currentConnection != null && currentConnection.gatt != null;
    }

    /**
     * The current device is connected and its GATT client is open.
     */
    public final boolean isReady() {
        return currentDevice != null && isAvailable();
    }

    /**
     * Only the device the current connection was made for goes on to service discovery.
     */
    public final boolean shouldHandleConnection() {
        return currentConnection != null && currentDevice != null && currentDevice.equals(currentConnection.device);
    }

    public final void disconnect() {
        if (!checkInitialized() || currentDevice == null) {
            return;
        }
        YoBTLogger.info("BleManager", "断开设备连接: " + currentDevice.getAddress());
        // The current device's map entry is removed before the GATT disconnect; currentDevice
        // itself is not cleared.
        this.connections.remove(currentDevice);
        currentConnection.disconnect();
    }
}
