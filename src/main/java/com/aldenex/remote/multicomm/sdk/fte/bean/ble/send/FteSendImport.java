package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

import com.aldenex.remote.multicomm.sdk.fte.FteConstant;

/**
 * The "import" request of the Network page, sent to the TV over BLE as JSON.
 */
public class FteSendImport {
    public String page = FteConstant.PAGE_NETWORK;
    public String action = FteConstant.ACTION_NETWORK_IMPORT;
    public FteSendImportData data;

    public FteSendImportData getData() {
        return data;
    }

    public void setData(FteSendImportData data) {
        this.data = data;
    }
}
