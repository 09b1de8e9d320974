/*
 * Outgoing authentication message. Its page and action start as fixed strings, and its data
 * payload stays null until setData is called.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

public class FteSendPin {
    /**
     * page is public and has no setter, so only direct field access can change it.
     */
    public String page = "Bluetooth";
    public String action = "auth";
    public FteSendPinData data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public FteSendPinData getData() {
        return data;
    }

    public void setData(FteSendPinData data) {
        this.data = data;
    }

}
