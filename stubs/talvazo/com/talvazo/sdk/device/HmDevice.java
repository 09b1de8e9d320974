// Stand-in for the com.talvazo OTA SDK (not served): the device an OTA is for.
package com.talvazo.sdk.device;

import com.talvazo.sdk.utils.DeviceProtocol;

public class HmDevice {
    private String deviceMAC;
    private String deviceName;
    private DeviceProtocol preferredProtocol;
    private int rssi;

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPreferredProtocol(DeviceProtocol preferredProtocol) {
        this.preferredProtocol = preferredProtocol;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
