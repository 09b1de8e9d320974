package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

/**
 * The PIN the user typed, sent inside FteSendPin.
 */
public class FteSendPinData {
    private String authNum = "";

    public String getAuthNum() {
        return authNum;
    }

    public void setAuthNum(String authNum) {
        this.authNum = authNum;
    }
}
