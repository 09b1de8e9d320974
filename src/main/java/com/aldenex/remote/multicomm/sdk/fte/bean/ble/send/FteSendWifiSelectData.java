/*
 * Outgoing record for one chosen wireless network. It has the same fields and defaults as the
 * scanned network record, but does not implement Serializable.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

public class FteSendWifiSelectData {
    private String SSID = "";
    /**
     * secType and signalLevel start at -1 and the strings at empty text, so these fields are null
     * only when a setter is passed null.
     */
    private int secType = -1;
    private int signalLevel = -1;
    private String MacAddress = "";
    private String password = "";

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public int getSecType() {
        return secType;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public String getMacAddress() {
        return MacAddress;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
