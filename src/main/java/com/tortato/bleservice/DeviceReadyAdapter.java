/*
 * Wraps a DeviceReadyCallback as a BleListener, forwarding only the ready-state change to the
 * wrapped callback.
 */
package com.tortato.bleservice;

/**
 * 设备就绪回调适配器实现
 * 将 DeviceReadyCallback 转换为 BleListener 接口
 */
public final class DeviceReadyAdapter implements YoBLEApi.BleListener {

    public final YoBLEApi.DeviceReadyCallback callback;

    public DeviceReadyAdapter(YoBLEApi.DeviceReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDeviceReadyStateChanged(boolean ready) {
        callback.onDeviceReady(ready);
    }
}
