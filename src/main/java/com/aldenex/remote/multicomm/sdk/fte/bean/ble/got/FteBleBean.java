package com.aldenex.remote.multicomm.sdk.fte.bean.ble.got;

/**
 * A message from the TV over BLE during setup: {"page":..,"action":..,"data":{..}}.
 */
public class FteBleBean {
    private String page = "";
    private String action = "";
    private FteBleBeanData data;

    public String getPage() {
        return page;
    }

    public String getAction() {
        return action;
    }

    public FteBleBeanData getData() {
        return data;
    }
}
