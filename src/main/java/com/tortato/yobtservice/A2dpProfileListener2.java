/*
 * Receives the A2DP profile proxy from the Bluetooth stack and passes it to
 * A2dpManager.checkDeviceConnected, together with the MAC address and status callback captured at
 * construction. Losing the proxy is only logged.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

import com.tortato.sppservice.YoSPPApi;

/**
 * 检查A2DP连接状态的监听器
 */
public final class A2dpProfileListener2 implements android.bluetooth.BluetoothProfile.ServiceListener {
    public final A2dpManager connector;
    public final String macAddress;
    public final YoSPPApi.A2dpConnectStatusCallback callback;

    public A2dpProfileListener2(A2dpManager connector, String macAddress, YoSPPApi.A2dpConnectStatusCallback callback) {
        this.connector = connector;
        this.macAddress = macAddress;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Other profile types are ignored, so the cast to BluetoothA2dp below runs only when the
        // proxy belongs to A2DP.
        if (profile == BluetoothProfile.A2DP) {
            YoBTLogger.info("YoSPPMacDeviceChecker", "A2DP Profile代理已成功获取");
            this.connector.checkDeviceConnected((BluetoothA2dp) proxy, this.macAddress, this.callback);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.A2DP) {
            YoBTLogger.info("YoSPPMacDeviceChecker", "A2DP Profile代理已断开");
        }
    }
}
