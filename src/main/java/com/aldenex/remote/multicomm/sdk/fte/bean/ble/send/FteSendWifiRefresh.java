package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

import com.aldenex.remote.multicomm.sdk.fte.FteConstant;

/**
 * The "refresh" request of the Network page, sent to the TV over BLE as JSON.
 */
public class FteSendWifiRefresh {
    public String page = FteConstant.PAGE_NETWORK;
    public String action = FteConstant.ACTION_NETWORK_REFRESH;
}
