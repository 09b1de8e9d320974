/*
 * Central fan-out point for BLE events. Producers call the notify methods, which log selected
 * outcomes and post one callback per registered BleEventListener onto a main-looper Handler, so
 * listeners run on the main thread in registration order. Listeners are kept in a copy-on-write
 * list, so adding one while a notify loop runs does not disturb that loop. The class is used as a
 * lazily created singleton. A listener added while BleManager2 has a current device immediately
 * receives a synthetic connected event.
 */
package com.tortato.bleservice.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.tortato.yobtservice.BleManager2;
import com.tortato.yobtservice.HexUtils;
import com.tortato.yobtservice.YoBTLogger;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * BLE事件分发器
 */
public final class BleEventDispatcher {

    /**
     * 蓝牙事件监听器接口
     * 定义所有蓝牙事件的回调接口，供业务层实现
     */
    public interface BleEventListener {

        /**
         * Every callback has an empty default body, so an implementer overrides only the events it
         * handles.
         */
        default void onCharacteristicChanged(
                BluetoothDevice device,
                UUID serviceUuid,
                UUID charUuid,
                byte[] value,
                String hexValue) {
        }

        default void onCharacteristicRead(
                BluetoothDevice device,
                UUID serviceUuid,
                UUID charUuid,
                byte[] value,
                String hexValue,
                int status) {
        }

        default void onCharacteristicWrite(
                BluetoothDevice device,
                UUID serviceUuid,
                UUID charUuid,
                int status) {
        }

        /**
         * Receives the raw GATT status and profile state ints; BleEventForwarder acts only when
         * newState is STATE_DISCONNECTED.
         */
        default void onConnectionStateChanged(
                BluetoothDevice device,
                int status,
                int newState) {
        }

        default void onDeviceFound(
                BluetoothDevice device,
                int rssi,
                byte[] scanRecord) {
        }

        default void onDeviceReady(boolean ready) {
        }

        /**
         * MTU变更回调
         */
        default void onMtuChanged(
                BluetoothDevice device,
                int mtu,
                int status) {
        }

        default void onNotificationEnabled(
                BluetoothDevice device,
                UUID serviceUuid,
                UUID charUuid,
                int status) {
        }

        default void onScanFinished() {
        }

        default void onScanStarted() {
        }

        default void onServicesDiscovered(
                BluetoothDevice device,
                List<BluetoothGattService> services,
                int status) {
        }

        default void systemBluetoothClose() {
        }

        default void systemBluetoothOpen() {
        }
    }

    /**
     * Holds the instance created by getInstance; the constructor is public, so separate instances
     * with their own listener lists can also be made.
     */
    public static BleEventDispatcher instance;

    /**
     * Bound to the main looper, so notify methods may be called from any thread while listener
     * callbacks still run on the main thread.
     */
    public final Handler handler;
    /**
     * Iteration walks a snapshot, so a listener added during a notify loop first receives events
     * from the next notification.
     */
    public final CopyOnWriteArrayList<BleEventListener> listeners;

    public BleEventDispatcher() {
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking: the outer null test skips the lock after creation, and the inner
     * test stops two racing callers from both constructing an instance.
     */
    public static BleEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (BleEventDispatcher.class) {
                if (instance == null) {
                    instance = new BleEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 添加事件监听器
     * 如果当前有连接的设备，会立即通知监听器
     *
     * @param listener 监听器实例
     */
    public final void addListener(BleEventListener listener) {
        // Null and already-registered listeners (compared with equals) are ignored, so a listener
        // never gets the same notification twice.
        if (listener == null || listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);

        // 如果当前有连接的设备，立即通知该监听器
        BluetoothDevice connectedDevice = BleManager2.getInstance().currentDevice;
        // Replays a connected state with GATT_SUCCESS and STATE_CONNECTED to the new listener
        // only; it is posted to the handler rather than called inline.
        if (connectedDevice != null) {
            handler.post(() -> listener.onConnectionStateChanged(
                    connectedDevice,
                    BluetoothGatt.GATT_SUCCESS,
                    BluetoothProfile.STATE_CONNECTED));
        }
    }

    /**
     * 通知扫描开始
     */
    public final void notifyScanStarted() {
        YoBTLogger.info("BleEventDispatcher", "蓝牙扫描开始");
        for (BleEventListener listener : listeners) {
            handler.post(listener::onScanStarted);
        }
    }

    /**
     * 通知系统蓝牙关闭
     */
    public final void notifySystemBluetoothClosed() {
        YoBTLogger.warn("BleEventDispatcher", "系统蓝牙已关闭");
        for (BleEventListener listener : listeners) {
            handler.post(listener::systemBluetoothClose);
        }
    }

    /**
     * 通知系统蓝牙开启
     */
    public final void notifySystemBluetoothOpened() {
        YoBTLogger.info("BleEventDispatcher", "系统蓝牙已开启");
        for (BleEventListener listener : listeners) {
            handler.post(listener::systemBluetoothOpen);
        }
    }

    /**
     * 通知MTU变更
     *
     * @param device 设备
     * @param mtu    新的MTU值
     * @param status 状态码
     */
    public final void notifyMtuChanged(BluetoothDevice device, int mtu, int status) {
        // A failed status is only logged; listeners still receive the call and must check status
        // themselves.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            YoBTLogger.error("BleEventDispatcher", "MTU变更失败，状态: " + status);
        }
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onMtuChanged(device, mtu, status));
        }
    }

    /**
     * 通知连接状态变化
     *
     * @param device   设备
     * @param status   状态码
     * @param newState 新的连接状态
     */
    public final void notifyConnectionStateChanged(BluetoothDevice device, int status, int newState) {
        // 记录连接状态变化
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Only successful transitions are logged; a disconnect with a non-success status is
            // forwarded without a log line.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                YoBTLogger.info("BleEventDispatcher", "设备连接成功: " + device.getAddress());
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                YoBTLogger.info("BleEventDispatcher", "设备已断开连接: " + device.getAddress());
            }
        }

        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onConnectionStateChanged(device, status, newState));
        }
    }

    /**
     * 通知通知启用结果
     *
     * @param device  设备
     * @param service 服务UUID
     * @param chara   特征UUID
     * @param status  状态码
     */
    public final void notifyNotificationEnabled(BluetoothDevice device, UUID service, UUID chara, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            YoBTLogger.error("BleEventDispatcher", "通知启用失败，状态: " + status);
        }
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onNotificationEnabled(device, service, chara, status));
        }
    }

    /**
     * 通知服务发现结果
     *
     * @param device   设备
     * @param services 服务列表
     * @param status   状态码
     */
    public final void notifyServicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The list size is read only on success; a failed discovery logs just the status.
            YoBTLogger.info("BleEventDispatcher", "服务发现成功，共 " + services.size() + " 个服务");
        } else {
            YoBTLogger.error("BleEventDispatcher", "服务发现失败，状态: " + status);
        }
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onServicesDiscovered(device, services, status));
        }
    }

    /**
     * 通知设备发现
     *
     * @param device       设备
     * @param rssi         信号强度
     * @param scanRecord   扫描记录
     */
    public final void notifyDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Forwarded without logging or filtering, so every scan hit reaches every listener.
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onDeviceFound(device, rssi, scanRecord));
        }
    }

    /**
     * 通知扫描结束
     */
    public final void notifyScanFinished() {
        YoBTLogger.info("BleEventDispatcher", "蓝牙扫描结束");
        for (BleEventListener listener : listeners) {
            handler.post(listener::onScanFinished);
        }
    }

    /**
     * 通知特征值读取结果
     *
     * @param device   设备
     * @param service  服务UUID
     * @param chara    特征UUID
     * @param data     数据
     * @param status   状态码
     */
    public final void notifyCharacteristicRead(BluetoothDevice device, UUID service, UUID chara, byte[] data, int status) {
        // The hex string is built once, before the status check, and shared by every listener
        // along with the raw bytes.
        String dataString = HexUtils.bytesToHex(data);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            YoBTLogger.info("BleEventDispatcher", "特征值读取成功: " + chara + ", 数据: " + dataString);
        } else {
            YoBTLogger.error("BleEventDispatcher", "特征值读取失败: " + chara + ", 状态: " + status);
        }
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onCharacteristicRead(device, service, chara, data, dataString, status));
        }
    }

    /**
     * 通知特征值写入结果
     *
     * @param device   设备
     * @param service  服务UUID
     * @param chara    特征UUID
     * @param status   状态码
     */
    public final void notifyCharacteristicWrite(BluetoothDevice device, UUID service, UUID chara, int status) {
        // Write results are forwarded without logging, whatever the status.
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onCharacteristicWrite(device, service, chara, status));
        }
    }

    /**
     * 通知特征值变化（通知接收）
     *
     * @param device   设备
     * @param service  服务UUID
     * @param chara    特征UUID
     * @param data     数据
     */
    public final void notifyCharacteristicChanged(BluetoothDevice device, UUID service, UUID chara, byte[] data) {
        // Hex conversion runs once per notification, and each listener gets the same array and
        // string.
        String dataString = HexUtils.bytesToHex(data);
        for (BleEventListener listener : listeners) {
            handler.post(() -> listener.onCharacteristicChanged(device, service, chara, data, dataString));
        }
    }

    /**
     * 通知设备就绪状态
     *
     * @param ready 是否就绪
     */
    public final void notifyDeviceReady(boolean ready) {
        YoBTLogger.info("BleEventDispatcher", "设备就绪状态改变: " + ready);
        for (BleEventListener listener : listeners) {
            // Both true and false are forwarded; BleEventForwarder does further work only on true.
            handler.post(() -> listener.onDeviceReady(ready));
        }
    }
}
