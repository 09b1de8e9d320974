/*
 * Outgoing payload that carries a network name, a password and a language string. SSID and
 * password start empty.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.ble.send;

import com.aldenex.remote.multicomm.utils.SdkFormatUtils;

public class FteSendImportData {
    private String SSID = "";
    private String password = "";
    /**
     * Filled from SdkFormatUtils once, when each instance is built; setLan replaces it.
     */
    private String lan = SdkFormatUtils.getISO_BString();

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }
}
