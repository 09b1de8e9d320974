package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

import com.aldenex.remote.multicomm.sdk.fte.FteConstant;

/**
 * The "select" request of the Network page, sent to the TV over BLE as JSON.
 */
public class FteSendWifiSelect {
    public String page = FteConstant.PAGE_NETWORK;
    public String action = FteConstant.ACTION_NETWORK_SELECT;
    public FteSendWifiSelectData data;

    public FteSendWifiSelectData getData() {
        return data;
    }

    public void setData(FteSendWifiSelectData data) {
        this.data = data;
    }
}
