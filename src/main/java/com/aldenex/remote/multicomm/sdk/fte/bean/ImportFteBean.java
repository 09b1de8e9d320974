/*
 * Mutable holder for one device setup record: a name, an identifier, wireless network credentials,
 * a time zone and a country held as nested bean objects, a postal code, a voice assistant choice
 * and a device name. Each field has a paired getter and setter that store and return the value
 * with no checks, so every field stays null until its setter is called.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean;

/**
 * 普通数据格式
 */
public class ImportFteBean {
    private String tvName;
    private String uniqueId;
    private String wifiName;
    private String wifiPassword;
    /**
     * The setters store the time zone and country objects by reference, so later changes a caller
     * makes to the object it passed in show through the getters.
     */
    private ImportFteTimeZoneBean timeZone;
    private ImportFteCountryBean countryInfo;
    private String zipCode;
    private String voiceAssistant;
    private String deviceName;

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public ImportFteTimeZoneBean getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(ImportFteTimeZoneBean timeZone) {
        this.timeZone = timeZone;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getVoiceAssistant() {
        return voiceAssistant;
    }

    public void setVoiceAssistant(String voiceAssistant) {
        this.voiceAssistant = voiceAssistant;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ImportFteCountryBean getCountryInfo() {
        return countryInfo;
    }

    public void setCountryInfo(ImportFteCountryBean countryInfo) {
        this.countryInfo = countryInfo;
    }

}
