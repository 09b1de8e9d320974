package com.aldenex.remote.multicomm.sdk.fte.bean.ble.got;

import java.io.Serializable;

/**
 * The energy notice the TV asks to show during setup; an empty title means none.
 */
public class FteBleBeanDataEnergyInfo implements Serializable {
    private String title = "";

    public String getTitle() {
        return title;
    }
}
