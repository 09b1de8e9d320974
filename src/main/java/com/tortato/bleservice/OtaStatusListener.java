/*
 * Reacts to OTA status changes. A failure reboots the device. A start sends the start-OTA command
 * with a result-ignoring callback, then blocks the calling thread for one second. Other statuses
 * do nothing.
 */
package com.tortato.bleservice;

import com.tortato.yobtservice.YoBTLogger;
import com.tortato.yotasdk.YOTAApi;

/**
 * OTA状态监听器
 */
public final class OtaStatusListener implements YOTAApi.StatusForBleListener {

    @Override
    public final void onStatusChanged(YOTAApi.Status status) {
        if (status == YOTAApi.Status.FAILED) {
            // 如果是ota失败。就立马重启设备
            YoBTLogger.error("YoBLEApi", "onStatusChanged: 蓝牙升级失败，重启设备");
            YoCommandApi.getInstance().rebootDevice();
        } else if (status == YOTAApi.Status.STARTED) {
            YoBTLogger.info("YoBLEApi", "onStatusChanged: ota开始了，断开对端ble");
            YoCommandApi.getInstance().startOTA(new EmptyCommandResultCallback());
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
