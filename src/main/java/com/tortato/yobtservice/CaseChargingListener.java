package com.tortato.yobtservice;

/**
 * Callers pass result 0. isCharging is true only when the reported status equals 1.
 */
public interface CaseChargingListener {
    /**
     * 充电仓充电状态更新时回调
     * @param result 命令执行结果: 0-成功, 其他-失败
     * @param isCharging 是否正在充电
     */
    void onCaseChargingStatusUpdated(int result, boolean isCharging);
}
