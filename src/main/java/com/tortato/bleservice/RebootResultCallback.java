/*
 * Handles the reboot command's result by disconnecting BLE through the YoBLEApi singleton,
 * whatever the result, then logging the command id and result.
 */
package com.tortato.bleservice;

import com.tortato.yobtservice.YoBTLogger;

/**
 * 重启命令结果回调实现
 */
public final class RebootResultCallback implements YoCommandApi.CommandResultCallback {

    @Override
    public final void onCommandResult(int commandId, int result) {
        // 断开蓝牙连接
        YoBLEApi.getInstance().disconnect();
        YoBTLogger.debug("YoCommandApi","rebootDevice: 重启设备结果 "+commandId+" "+result);
    }
}
