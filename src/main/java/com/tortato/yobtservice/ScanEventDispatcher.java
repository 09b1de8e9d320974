/*
 * Receives raw scan events for a ScanManager and turns them into filtered, de-duplicated
 * notifications. onFound drops nameless devices and addresses already reported. It then parses the
 * service UUIDs, records the result in discoveredDevices, applies the configured name filter and
 * calls notifyDeviceFound. notifyDeviceFound marks the address in foundAddresses, posts onFound to
 * every registered callback on the main handler and then informs the shared BleEventDispatcher.
 * onScanStart and onScanFinish set the manager's scanning flag and relay the event in the same
 * way.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import com.tortato.bleservice.core.BleEventDispatcher;
import com.tortato.bleservice.scanner.ScanCallback;

import java.util.List;

public final class ScanEventDispatcher implements ScanCallback {

    public final ScanManager manager;
    public ScanEventDispatcher(ScanManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFound(BluetoothDevice device, int rssi, byte[] scanRecord, List<ParcelUuid> serviceUuids) {
        // 增加设备空值检查
        if (device == null) {
            return;
        }
        try {
            // A device whose name reads as null is dropped. If reading the name throws
            // SecurityException, the device carries on to parsing.
            if (device.getName() == null) {
                return;
            }
        } catch (SecurityException e) {
            // 无权限读取名称时交由下方流程处理
        }
        
        // Addresses already reported are ignored before any parsing. notifyDeviceFound checks
        // again before adding the address.
        if (!manager.foundAddresses.contains(device.getAddress())) {
            try {
                YoBTLogger.debug("ScanManager", "onFound: device = " + device.getAddress() + ", rssi = " + rssi + ",type=" + device.getType() + ",name=" + device.getName());
            } catch (SecurityException e) {
                YoBTLogger.debug("ScanManager", "onFound: device = " + device.getAddress() + ", rssi = " + rssi);
            }
            
            // 解析广播数据
            try {
                ParsedAdvertisingData data = ScanDataParser.parseAdvertisingData(device, serviceUuids);
                if (data == null) {
                    YoBTLogger.error("ScanManager", "Feature code1不匹配，过滤掉 " + device.getAddress());
                    return;
                }
                
                // 存储已发现的设备
                manager.discoveredDevices.put(device.getAddress(), data);
        
                // 获取设备名称（需要处理权限）
                String deviceName = null;
                try {
                    deviceName = device.getName();
                } catch (SecurityException e) {
                    YoBTLogger.warn("ScanManager", "获取设备名称权限被拒绝: " + e.getMessage());
                    // 无法获取名称时仍然通知回调
                    notifyDeviceFound(device, rssi, scanRecord, serviceUuids);
                    return;
                }
                
                // 先通过名称过滤设备
                boolean shouldAccept = false;
                // For example, a null filter accepts every device, an empty filter accepts any
                // non-empty name, and a filter of "Yo" accepts "YoBuds" or a null name but rejects
                // "Buds".
                if (manager.scanConfig.getDeviceNameFilter() != null) {
                    // 如果设置了名称过滤器，检查设备名称是否匹配
                    if (manager.scanConfig.getDeviceNameFilter().isEmpty()) {
                        // 空字符串过滤器 - 仅接受名称非空的设备
                        shouldAccept = deviceName != null && !deviceName.isEmpty();
                    } else {
                        // 有实际内容的过滤器 - 名称为空或包含过滤字符
                        shouldAccept = deviceName == null || deviceName.contains(manager.scanConfig.getDeviceNameFilter());
                    }
                } else {
                    // 如果没有设置名称过滤器，接受所有设备
                    shouldAccept = true;
                }

                // 只有通过名称过滤的设备才会被通知
                if (shouldAccept) {
                    YoBTLogger.error("ScanManager", "通知回调: device = " + device.getAddress() + ", rssi = " + rssi + ",type=" + device.getType() + ",name=" + device.getName());
                    notifyDeviceFound(device, rssi, scanRecord, serviceUuids);
                }
            } catch (Exception e) {
                YoBTLogger.error("ScanManager", "处理扫描结果时出错: " + e.getMessage());
                // Any exception during parsing or filtering still reports the device, bypassing
                // both the feature-code check and the name filter.
                notifyDeviceFound(device, rssi, scanRecord, serviceUuids);
            }
        }
    }


    @Override
    public final void onScanStart() {
        manager.scanning = true;
        // foundAddresses is not cleared here; ScanManager.startScan clears it before each scan.
        manager.discoveredDevices.clear();

        // The callbacks list is a CopyOnWriteArrayList, so this loop walks a snapshot even if
        // callbacks are added or removed meanwhile.
        for (ScanCallback callback : manager.callbacks) {
            // 在主线程中回调
            manager.mainHandler.post(() -> callback.onScanStart());
        }
        
        // 通知事件分发器
        BleEventDispatcher.getInstance().notifyScanStarted();
    }

    @Override
    public final void onScanFinish() {
        manager.scanning = false;

        for (ScanCallback callback : manager.callbacks) {
            // 在主线程中回调
            manager.mainHandler.post(() -> callback.onScanFinish());
        }
        
        // 通知事件分发器
        BleEventDispatcher.getInstance().notifyScanFinished();
    }

    /**
     * 统一处理设备发现回调，避免重复调用
     */
    public final void notifyDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, List<ParcelUuid> serviceUuids) {
        // 增加空值检查，过滤无效设备
        if (device == null) {
            return;
        }
        
        String address = device.getAddress();
        
        // 防重复通知
        if (!manager.foundAddresses.contains(address)) {
            // The address is added before the callbacks are posted, so a repeat call for the same
            // device does nothing.
            manager.foundAddresses.add(address);
            
            // 回调通知
            for (ScanCallback callback : manager.callbacks) {
                // 在主线程中回调
                manager.mainHandler.post(() -> callback.onFound(device, rssi, scanRecord, serviceUuids));
            }
            
            YoBTLogger.debug("ScanManager", "notifyDeviceFound " + address);
            
            // 通知事件分发器
            BleEventDispatcher.getInstance().notifyDeviceFound(device, rssi, scanRecord);
        }
    }
}
