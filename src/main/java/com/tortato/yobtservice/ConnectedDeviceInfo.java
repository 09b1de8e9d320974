/*
 * Holds whether an A2DP device is connected and its address; A2dpManager passes a null address
 * when connected is false.
 */
package com.tortato.yobtservice;

/**
 * A2DP已连接设备信息
 */
public final class ConnectedDeviceInfo {
    public final boolean connected;
    public final String address;
    
    public ConnectedDeviceInfo(boolean connected, String address) {
        this.connected = connected;
        this.address = address;
    }
}
