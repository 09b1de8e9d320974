/*
 * Serializable description of one scanned wireless network, with getter and setter pairs for its
 * name, security type, signal level, hardware address and password.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.ble.got;

import java.io.Serializable;

public class FteBleBeanDataWifiInfo implements Serializable {
    private String SSID = "";
    /**
     * secType and signalLevel start at -1 and the strings at empty text, so a network that was
     * never filled in gives these values instead of null.
     */
    private int secType = -1;
    private int signalLevel = -1;
    private String MacAddress = "";
    private String password = "";
    private String id = "";
    private String secTypeName = "";
    private int isConnecting=-1;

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
