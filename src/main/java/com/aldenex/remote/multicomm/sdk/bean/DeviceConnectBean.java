/*
 * Keeps, for one MAC address, an access token and a refresh token, each with a long time value and
 * an int duration in days. Extending LitePalSupport lets the LitePal ORM store and load it as a
 * row. No field has an initializer, so the strings start as null and the numbers as 0.
 */
package com.aldenex.remote.multicomm.sdk.bean;

import org.litepal.crud.LitePalSupport;

public class DeviceConnectBean extends LitePalSupport {
    /**
     * Nothing in this class makes the MAC unique, so duplicate rows for one MAC are possible
     * unless callers prevent them.
     */
    private String mac;
    private String accessToken;
    private String refreshToken;
    /**
     * This class fixes no unit or clock for these times; the writer and any reader must agree on
     * one.
     */
    private long accessToken_Time;
    private long refreshToken_Time;
    /**
     * Whole days only, so a duration shorter than a day cannot be stored here.
     */
    private int accessToken_duration_day;
    private int refreshToken_duration_day;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getAccessToken_Time() {
        return accessToken_Time;
    }

    public void setAccessToken_Time(long accessToken_Time) {
        this.accessToken_Time = accessToken_Time;
    }

    public long getRefreshToken_Time() {
        return refreshToken_Time;
    }

    public void setRefreshToken_Time(long refreshToken_Time) {
        this.refreshToken_Time = refreshToken_Time;
    }

    public int getAccessToken_duration_day() {
        return accessToken_duration_day;
    }

    public void setAccessToken_duration_day(int accessToken_duration_day) {
        this.accessToken_duration_day = accessToken_duration_day;
    }

    public int getRefreshToken_duration_day() {
        return refreshToken_duration_day;
    }

    public void setRefreshToken_duration_day(int refreshToken_duration_day) {
        this.refreshToken_duration_day = refreshToken_duration_day;
    }


}
