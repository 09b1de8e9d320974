package com.example.pind_hih.bluetooth;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

import unnamed.NotificationActivity;

/**
 * The Nordic DFU service that BlueToothHelper starts; a tap on its notification opens
 * NotificationActivity.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }
}
