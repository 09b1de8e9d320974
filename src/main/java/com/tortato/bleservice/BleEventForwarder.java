/*
 * Bridges dispatcher BLE events to the listeners registered on a YoBLEApi instance. Each event is
 * re-posted to every api listener on api.mainHandler, usually with the device address passed
 * through MacAddressUtils.decrementMac. A disconnect takes one of two paths, depending on whether
 * BleManager2 lists the address as connected or only as a target. The connected path also wipes
 * CommandQueueCenter state, resets each manager registered in MessageRouter, and schedules
 * checkEarSwitch 4000 ms later. A device-ready event requests the home-page status and reconciles
 * api.connectRecords, the map shared with ClassicDisconnectListener that maps a key to a TimedKey
 * holding a BLE address and a timestamp.
 */
package com.tortato.bleservice;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.tortato.bleservice.core.BleEventDispatcher;
import com.tortato.sppservice.YoSPPApi;
import com.tortato.yobtservice.BaseManager;
import com.tortato.yobtservice.BleManager2;
import com.tortato.yobtservice.CommandQueueCenter;
import com.tortato.yobtservice.MacAddressUtils;
import com.tortato.yobtservice.MessageRouter;
import com.tortato.yobtservice.TimedKey;
import com.tortato.yobtservice.YoBTLogger;

import java.util.Map;

/**
 * BleEventListener 的默认实现
 * 用于将 BleEventDispatcher 的回调转发到 YoBLEApi 注册的监听器
 */
public final class BleEventForwarder implements BleEventDispatcher.BleEventListener {

    /**
     * Supplies the listener list, main-thread handler, context, connectRecords map and
     * currentDeviceKey used by the callbacks below.
     */
    public final YoBLEApi api;

    public BleEventForwarder(YoBLEApi api) {
        this.api = api;
    }

    @Override
    public final void onConnectionStateChanged(BluetoothDevice device, int status, int newState) {
        // Only disconnects are handled. An address that was connected gets the full reset path and
        // wins over one that was only a connect target; an address in neither set forwards nothing.
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            BleManager2 bleManager = BleManager2.getInstance();
            if(device == null){
                return;
            }
            String address = device.getAddress();
            if(bleManager.connectedAddresses.contains(address)){
                onDeviceDisConnected(device);
                return;
            }
            BleManager2 bleManager2 = BleManager2.getInstance();
            if(device == null){
                return;
            }
            String address2 = device.getAddress();
            if(bleManager2.targetAddresses.contains(address2)){
                onNormalDeviceDisConnected(device);
            }
        }
    }

    /**
     * 普通断开事件，通知监听器连接状态改变
     *
     * @param device 设备对象
     */
    private void onNormalDeviceDisConnected(BluetoothDevice device) {
        // Listeners get connected=false with the decremented address, and no command queue or
        // manager state is touched on this path.
        String normalMac = MacAddressUtils.decrementMac(device.getAddress());
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(() -> listener.onConnectionStateChanged(device, false, normalMac));
        }
    }

    /**
     * BLE断开事件
     *
     * @param device 设备对象
     */
    private void onDeviceDisConnected(BluetoothDevice device) {
        // onDeviceDisconnected carries true and the decremented address, unlike the false sent by
        // the target-only disconnect path.
        String macAddress = MacAddressUtils.decrementMac(device.getAddress());
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(() -> listener.onDeviceDisconnected(device, true,macAddress));
        }
        // 重置命令队列与各管理器数据
        MessageRouter router = MessageRouter.getInstance();
        YoBTLogger.info("CommandManager", "CommandManager 重置数据");
        CommandQueueCenter queueCenter = CommandQueueCenter.getInstance();
        // Pending messages on the queue's handler are dropped before the queue is cleared, so
        // nothing already scheduled runs after the reset.
        queueCenter.handler.removeCallbacksAndMessages(null);
        queueCenter.commandQueue.clear();
        queueCenter.activeCommand = null;
        queueCenter.currentItem = null;
        queueCenter.busy = false;
        for (BaseManager manager : router.handlers.values()) {
            manager.reset();
        }
        // The ear-switch check waits 4000 ms on api.mainHandler; device is not null here because
        // the caller returned early on null.
        api.mainHandler.postDelayed(()->{
         checkEarSwitch(device);
        },4000);
    }

    @Override
    public final void onDeviceFound(BluetoothDevice device, int type, byte[] deviceRecord) {
        // Listeners get the decremented address instead of the raw scan record; the int the
        // dispatcher names rssi is passed on here as type.
        String macAddress = MacAddressUtils.decrementMac(device.getAddress());
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(() -> listener.onDeviceFound(device, type, macAddress));
        }
    }

    @Override
    public final void onDeviceReady(boolean ready) {
        // The ready flag reaches listeners for both true and false; everything after this runs
        // only on true with a current device.
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(() -> listener.onDeviceReadyStateChanged(ready));
        }
        if (ready) {
            BleManager2 bleManager = BleManager2.getInstance();
            BluetoothDevice device = bleManager.currentDevice;
            if (device != null) {
                String macAddress = MacAddressUtils.decrementMac(device.getAddress());
                // 设备就绪后立即获取首页状态，启动心跳检测
                YoCommandApi.getInstance().getHomePageStatus((homePageStatus, rawData) -> YoBTLogger.info("YoBLEApi",
                        "首次连接触发HomeStatus，启动心跳检测:\n" + homePageStatus));
                for (YoBLEApi.BleListener listener : api.listeners) {
                    api.mainHandler.post(() -> listener.onConnectionStateChanged(device, true, macAddress));
                }
                // btMac is the raw BLE address, matched against TimedKey.key values rather than
                // against the map keys.
                String btMac = device.getAddress();

                String deviceMac = "";
                // Linear scan where the first entry whose TimedKey holds this address wins; with
                // no match deviceMac stays empty and the map is left unchanged.
                for (Map.Entry<String, TimedKey> entry : api.connectRecords.entrySet()) {
                    TimedKey timedKey = entry.getValue();
                    if (timedKey.key.equals(btMac)) {
                        deviceMac = entry.getKey();
                        break;
                    }
                }
                if (!deviceMac.isEmpty()) {
                    // A match under currentDeviceKey replaces its TimedKey with the same address
                    // and the current System.currentTimeMillis() timestamp.
                    if (deviceMac.equals(api.currentDeviceKey)) {
                        api.connectRecords.put(api.currentDeviceKey, new TimedKey(device.getAddress(), System.currentTimeMillis()));
                        return;
                    }
                    // A match under any other key is removed, so the address stays recorded only
                    // under the current device's key.
                    api.connectRecords.remove(deviceMac);
                }
            }
        }
    }

    @Override
    public final void onScanFinished() {
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(listener::onScanFinished);
        }
    }

    @Override
    public final void onScanStarted() {
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(listener::onScanStarted);
        }
    }

    @Override
    public final void systemBluetoothClose() {
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(listener::systemBluetoothClose);
        }
    }

    @Override
    public final void systemBluetoothOpen() {
        for (YoBLEApi.BleListener listener : api.listeners) {
            api.mainHandler.post(listener::systemBluetoothOpen);
        }
    }

    /**
     * Reports an ear switch only when the BLE address maps back to a record key, SPP is connected
     * for that key, and api.isRecentlyConnected returns false; otherwise only a debug line is
     * logged.
     */
    public final void checkEarSwitch(BluetoothDevice device) {
        String btMac = device.getAddress();
        // 查找对应的主键（即原Map中的Key）
        String baseKey = "";
        for (Map.Entry<String, TimedKey> entry : api.connectRecords.entrySet()) {
            TimedKey timedKey = entry.getValue();
            if (timedKey.key.equals(btMac)) {
                baseKey = entry.getKey(); // 找到主键
                break;
            }
        }
        if (!baseKey.isEmpty() && YoSPPApi.getInstance(api.context).isSppDeviceConnected(baseKey) && !api.isRecentlyConnected(baseKey)) {
            YoBTLogger.debug("YoBLEApi","发生了主从切换，btMac："+baseKey+",ble:"+device.getAddress());
            for (YoBLEApi.BleListener callback : api.listeners) {
                // Copied into a local because baseKey is reassigned above and so is not
                // effectively final for lambda capture.
                String earMac = baseKey;
                api.mainHandler.post(() -> callback.onEarChange(earMac));
            }
        } else {
            YoBTLogger.debug("YoBLEApi","未发生了主从切换，btMac："+baseKey+",ble:"+device.getAddress());
        }
    }
}
