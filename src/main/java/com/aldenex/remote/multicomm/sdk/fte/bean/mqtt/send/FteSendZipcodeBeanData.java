/*
 * Holds a country index, a zone index and a zip code for a send payload; the indexes start at -1
 * and the zip code at an empty string until their setters run.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.send;

public class FteSendZipcodeBeanData {

    private int countryIndex = -1;
    private int zoneIndex = -1;
    private String zipCode = "";

    public int getCountryIndex() {
        return countryIndex;
    }

    public void setCountryIndex(int countryIndex) {
        this.countryIndex = countryIndex;
    }

    public int getZoneIndex() {
        return zoneIndex;
    }

    public void setZoneIndex(int zoneIndex) {
        this.zoneIndex = zoneIndex;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
