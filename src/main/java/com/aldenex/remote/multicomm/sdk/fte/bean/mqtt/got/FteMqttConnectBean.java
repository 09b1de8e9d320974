package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got;

/**
 * The TV's answer on vidaa_app_ble_connect: connect_result 1 when it took the connection, and
 * its device id.
 */
public class FteMqttConnectBean {
    private int connect_result = -1;
    private String deviceId = "";

    public int getConnect_result() {
        return connect_result;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
