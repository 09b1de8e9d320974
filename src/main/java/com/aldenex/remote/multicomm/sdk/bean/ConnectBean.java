/*
 * Holds a connection result code and an app version, starting at 0 and 2. Each has a getter and a
 * setter; the device type string has neither.
 */
package com.aldenex.remote.multicomm.sdk.bean;

public class ConnectBean {

    /**
     * connect_result : 0
     * app_version : 2
     * device_type : Mobile App
     */

    private int connect_result = 0;
    private int app_version = 2;
    private String device_type = "Mobile App";

    public int getConnect_result() {
        return connect_result;
    }

    public void setConnect_result(int connect_result) {
        this.connect_result = connect_result;
    }

    public int getApp_version() {
        return app_version;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

}
