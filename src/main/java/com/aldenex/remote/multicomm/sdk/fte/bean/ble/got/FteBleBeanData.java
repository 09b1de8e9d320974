/*
 * Serializable record of values read back from the device over the Bluetooth link. It holds a
 * success flag, an address and interface strings, an energy block, a list of scanned wireless
 * networks, the details of one network with its password, and a brand. Every field has a plain
 * getter and setter with no checks. The setters store objects as given, so the energy object and
 * the network list are shared with the caller.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.ble.got;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization matches fields by name, so renaming a field such as
 * transport_protocol, SSID or MacAddress changes the serialized form.
 */
public class FteBleBeanData implements Serializable {
    /**
     * Integer fields start at -1 and strings at empty text, so an object that was never filled in
     * returns these values rather than null. energy and wifiList have no initializer and stay null
     * until set.
     */
    private int success = -1;
    private String ip = "";
    private String transport_protocol = "";
    private String eth0 = "";
    private String wlan0 = "";
    private FteBleBeanDataEnergyInfo energy;
    /**
     * setWifiList keeps the list passed in and getWifiList returns that same list, so edits by any
     * holder are seen by all.
     */
    private List<FteBleBeanDataWifiInfo> wifiList;
    private String type = "";
    /**
     * port starts at 36669 rather than -1, so an object whose port is never set still yields this
     * number.
     */
    private int port = 36669;
    private String SSID = "";
    private int secType = -1;
    private int signalLevel = -1;
    private String MacAddress = "";
    private String password = "";
    private String protocol = "";
    private String brand = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public List<FteBleBeanDataWifiInfo> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<FteBleBeanDataWifiInfo> wifiList) {
        this.wifiList = wifiList;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTransport_protocol() {
        return transport_protocol;
    }

    public void setTransport_protocol(String transport_protocol) {
        this.transport_protocol = transport_protocol;
    }

    public String getEth0() {
        return eth0;
    }

    public void setEth0(String eth0) {
        this.eth0 = eth0;
    }

    public String getWlan0() {
        return wlan0;
    }

    public void setWlan0(String wlan0) {
        this.wlan0 = wlan0;
    }

    public FteBleBeanDataEnergyInfo getEnergy() {
        return energy;
    }

    public void setEnergy(FteBleBeanDataEnergyInfo energy) {
        this.energy = energy;
    }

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

    /**
     * The parameter is macAddress and the field is MacAddress, so the assignment needs no this
     * prefix.
     */
    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
