/*
 * Turns BLE events for the current device into updates of DeviceEventDispatcher's shared state and
 * into data or error messages for it. A successful MTU change while the link is not yet marked
 * connected requests notifications. A successful notification enable then posts the dispatcher's
 * ready task. Notifications are deduplicated over a 500 ms window before dispatch, failed reads
 * and writes go to dispatchError, and connection changes cancel or schedule the disconnect task.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.List;
import java.util.UUID;

/**
 * 数据事件监听器
 * 将 BLE 事件分发到 DeviceEventDispatcher 处理
 */
public final class BleDataListener implements com.tortato.bleservice.core.BleEventDispatcher.BleEventListener {
    private static final String TAG = "BleDataService";

    /**
     * Holds the connected flag, main handler, ready and disconnect tasks and response-time map
     * that these handlers use.
     */
    public final DeviceEventDispatcher dataService;
    public BleDataListener(DeviceEventDispatcher dataService) {
        this.dataService = dataService;
    }
    
    @Override
    public void onMtuChanged(BluetoothDevice device, int mtu, int status) {
        YoBTLogger.info(TAG, "onMtuChanged: " + mtu);
        // The connected flag makes this run once per link. It is set as soon as the notification
        // request is accepted, before onNotificationEnabled confirms it, and it stays false on
        // failure so that a later successful MTU change tries again.
        if (status == BluetoothGatt.GATT_SUCCESS && !dataService.connected) {
            if(BleManager2.getInstance().currentDevice != null) {
                YoBTLogger.info(TAG, "启用数据通知");
                BleManager2 manager = BleManager2.getInstance();
                if (manager.isReady() && manager.currentConnection.enableNotification(GattUuids.SERVICE_UUID, GattUuids.NOTIFY_UUID))
                    dataService.connected = true;
                else
                    YoBTLogger.error(TAG, "通知启用失败");
            }
        }
    }

    @Override
    public void onNotificationEnabled(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // 取消尚未执行的就绪任务
            dataService.mainHandler.removeCallbacks(dataService.readyTask);
            // 通知已启用，可以进行数据传输
            dataService.mainHandler.post(dataService.readyTask);
        }
    }
    
    @Override
    public void onCharacteristicRead(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] rawData, String data, int status) {
        // 处理读响应
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Null data counts as an error even when the read itself succeeded.
            if (data != null) {
                YoBTLogger.info(TAG, "特征值读取成功: " + characteristicUuid + ", 数据: " + data);
                dataService.dispatchData(data);
            } else {
                YoBTLogger.info(TAG, "特征值读取成功: " + characteristicUuid + ", 但数据为null");
                dataService.dispatchError("读取到空数据");
            }
        } else {
            YoBTLogger.error(TAG, "特征值读取失败: " + characteristicUuid);
            dataService.dispatchError("读取特征值失败");
        }
    }
    
    @Override
    public void onCharacteristicWrite(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int status) {
        // 处理写响应
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // A successful write is silent; only failures reach the dispatcher.
            dataService.dispatchError("写入特征值失败");
        }
    }
    
    @Override
    public void onCharacteristicChanged(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, byte[] rawData, String data) {
        // 处理数据通知
        String uuidStr = characteristicUuid != null ? characteristicUuid.toString() : "unknown";
        if(data == null) {
            YoBTLogger.warn(TAG, "收到数据通知: " + uuidStr + ", 但数据为null");
        } else if (data.isEmpty()) {
            YoBTLogger.warn(TAG, "收到数据通知: " + uuidStr + ", 但数据长度为0");
        } else {
            // 去重：检查是否为相同的响应数据
            Long lastResponseTime = dataService.pendingResponses.get(data);

            // 如果当前响应与上次响应相同
            if(lastResponseTime != null) {
                // 如果该响应在0.5秒内被收到过，则忽略此响应
                if (System.currentTimeMillis() - lastResponseTime > 500L) {
                    // Example: a payload dispatched at t=1000 is dropped if it returns at 1300
                    // (300 ms, 500 or less). At 1600 (600 ms) its entry is removed and it is
                    // dispatched and restamped. A repeat at exactly 500 ms still counts as a
                    // duplicate.
                    dataService.pendingResponses.remove(data);
                } else{
                    return;
                }
            }

            // 分发数据并将此响应添加到缓存中
            dataService.dispatchData(data);
            // The stamp is written only for dispatched payloads, so a dropped duplicate keeps the
            // earlier time and the window is measured from the last dispatch.
            dataService.pendingResponses.put(data, System.currentTimeMillis());
        }
    }
    
    @Override
    public void onServicesDiscovered(BluetoothDevice device, List<BluetoothGattService> services, int status) {
        // 处理服务发现结果（可选实现）
    }
    
    @Override
    public void onConnectionStateChanged(BluetoothDevice device, int status, int newState) {
        // 处理连接状态变化
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // 设备连接时，取消可能正在进行的延迟断开连接操作
            dataService.mainHandler.removeCallbacks(dataService.disconnectTask);
            YoBTLogger.info(TAG, "设备连接，取消断开连接延迟处理");
        } else {
            // 设备断开连接，先取消可能已安排的延迟操作，然后重新安排
            dataService.mainHandler.removeCallbacks(dataService.disconnectTask);
            // Every state other than STATE_CONNECTED lands here. A zero delay still defers
            // disconnectTask to a later pass of the handler's looper instead of running it inside
            // this callback, and removing it first keeps at most one queued.
            dataService.mainHandler.postDelayed(dataService.disconnectTask, 0L);
            YoBTLogger.warn(TAG, "设备断开连接，将在0ms后设置为未就绪状态");
        }
    }
}
