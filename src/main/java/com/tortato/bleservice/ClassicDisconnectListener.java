/*
 * When a classic Bluetooth headset disconnects, logs its address and removes the connectRecords
 * entry stored under that address, so later BLE ready and ear-switch lookups no longer find it.
 */
package com.tortato.bleservice;

import com.tortato.sppservice.YoSPPApi;
import com.tortato.yobtservice.StringLogUtil;

/**
 * 内部经典蓝牙断开监听器
 */
public final class ClassicDisconnectListener implements YoSPPApi.ClassicBTDisconnectedListener {
    public final YoBLEApi api;

    public ClassicDisconnectListener(YoBLEApi api) {
        this.api = api;
    }

    @Override
    public final void headsetIsDisconnected(String macAddress) {
        StringLogUtil.logString("headsetIsDisconnected: 经典蓝牙设备断开, 移除：", macAddress, "YoBLEApi");
        api.connectRecords.remove(macAddress);
    }
}
