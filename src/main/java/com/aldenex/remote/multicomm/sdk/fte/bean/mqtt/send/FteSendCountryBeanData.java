/*
 * Holds a country index and a zone index for a send payload; both start at -1, so an index that
 * was never set reads as -1.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.send;

public class FteSendCountryBeanData {

    private int countryIndex = -1;
    private int zoneIndex =  -1;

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
}
