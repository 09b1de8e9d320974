/*
 * Carries zone, country, zip code and voice values for a send payload through plain getters and
 * setters; the numbers default to 0 and the strings to empty, so unset fields are not null unless
 * a setter passes null.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.send;

public class FteSendImportMqttData {

   private long zone = 0;
   private long country = 0;
   private String zipCode = "";
   private String voice = "";

    public long getZone() {
        return zone;
    }

    public void setZone(long zone) {
        this.zone = zone;
    }

    public long getCountry() {
        return country;
    }

    public void setCountry(long country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
