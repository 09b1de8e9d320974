/*
 * Holds three lists for a send payload: FteAacrBean entries, FteSendUla entries and integer switch
 * values; each list is null until its setter runs, and the setter stores the list reference as
 * given.
 */
package com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.send;

import com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.FteAacrBean;

import java.util.ArrayList;

public class FteSendUlaBeanData {

    private ArrayList<FteAacrBean> aacrList;
    private ArrayList<FteSendUla> eulaList;
    private ArrayList<Integer> acrSettingSwitch;

    public void setAacrList(ArrayList<FteAacrBean> aacrList) {
        this.aacrList = aacrList;
    }

    public void setEulaList(ArrayList<FteSendUla> eulaList) {
        this.eulaList = eulaList;
    }

    public void setAcrSettingSwitch(ArrayList<Integer> acrSettingSwitch) {
        this.acrSettingSwitch = acrSettingSwitch;
    }
}
