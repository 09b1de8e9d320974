/*
 * Describes one device, with network addresses, locale, naming, version, protocol and online
 * details, as plain fields behind getters and setters. Because it extends LitePalSupport, each
 * instance can be saved and queried as a row through the LitePal ORM. Every string field starts as
 * "" rather than null, and the numeric and boolean fields start at -1, false and 0. toString
 * renders all fields for logging.
 */
package com.aldenex.remote.multicomm.sdk.bean;

import org.litepal.crud.LitePalSupport;

public class DeviceBean extends LitePalSupport {

    /**
     * Starting every string at "" means getters return "" until a setter runs; a setter passed
     * null still stores null.
     */
    private String eth0 = "";
    private String wlan0 = "";
    private String ip = "";
    private String region = "";
    private String country = "";
    private String voice = "";
    /**
     * Kept as a String, so any caller needing a number must parse it and handle the empty default.
     */
    private String mqttport = "";
    private String tv_name = "";
    private String vidaa_support = "";
    private String mac = "";
    private String uuid = "";
    private String language = "";
    /**
     * -1 is what getStatus returns before any setStatus call; no other meaning is given to it in
     * this class.
     */
    private int status=-1;
    private String model_name = "";
    private String tv_version = "";
    private String transport_protocol = "";
    private String brand = "";
    /**
     * The getter is isOnLine and the setter setOnLine, so bean-style tools that pair methods by
     * name see a boolean property "onLine".
     */
    private boolean isOnLine=false;
    private String platform = "";
    /**
     * Stays 0 until set; this class fixes no unit for it.
     */
    private long connectedTime=0;

    public String getTransport_protocol() {
        return transport_protocol;
    }

    public void setTransport_protocol(String transport_protocol) {
        this.transport_protocol = transport_protocol;
    }

    public String getTv_version() {
        return tv_version;
    }

    public void setTv_version(String tv_version) {
        this.tv_version = tv_version;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    /**
     * Bean-style naming: for a boolean, "is" plus the property name serves as the getter.
     */
    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTv_name() {
        return tv_name;
    }

    public void setTv_name(String tv_name) {
        this.tv_name = tv_name;
    }

    public String getVidaa_support() {
        return vidaa_support;
    }

    public void setVidaa_support(String vidaa_support) {
        this.vidaa_support = vidaa_support;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getMqttport() {
        return mqttport;
    }

    public void setMqttport(String mqttport) {
        this.mqttport = mqttport;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting the strings, so mac, ip, uuid and the
        // other identifiers appear wherever this is logged.
        return "DeviceBean{" +
                "eth0='" + eth0 + '\'' +
                ", wlan0='" + wlan0 + '\'' +
                ", ip='" + ip + '\'' +
                ", region='" + region + '\'' +
                ", country='" + country + '\'' +
                ", voice='" + voice + '\'' +
                ", mqttport='" + mqttport + '\'' +
                ", tv_name='" + tv_name + '\'' +
                ", vidaa_support='" + vidaa_support + '\'' +
                ", mac='" + mac + '\'' +
                ", uuid='" + uuid + '\'' +
                ", language='" + language + '\'' +
                ", status=" + status +
                ", model_name='" + model_name + '\'' +
                ", tv_version='" + tv_version + '\'' +
                ", transport_protocol='" + transport_protocol + '\'' +
                ", brand='" + brand + '\'' +
                ", isOnLine=" + isOnLine +
                ", platform='" + platform + '\'' +
                ", connectedTime=" + connectedTime +
                '}';
    }
}
