package com.aldenex.remote.multicomm.sdk.db;

import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;

import java.util.List;

/**
 * DB oper processor service cross platform.
 *
 */
public interface SdkIDbProcessor {

    /**
     * Add specific connection device.
     * @param device device to be added
     */
    void addConnectedMqttDevice(DeviceConnectBean device);

    /**
     * Clear specific connection device.
     * @param device device to be cleared
     */
    void clearConnectedMqttDevice(DeviceConnectBean device);

    /**
     * Query device connected.
     * @param pin mac address to match
     * @return device connection results
     */
    public List<DeviceConnectBean> queryAllConnectedMqttDevice(String pin);

    /**
     * update specific connected device.
     * @param device device to be updated
     */
    void updateConnectedMqttDevice(DeviceConnectBean device);
}
