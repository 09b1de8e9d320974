package com.tortato.yobtservice;

/**
 * 入耳与充电仓状态监听器
 *
 */
public interface EarInCaseListener {
    /**
     * 双耳和充电仓状态更新
     *
     * @param leftState  左耳状态
     * @param rightState 右耳状态
     * @param isBothIn   双耳是否在耳机仓中
     * @param isCharging 充电仓是否在充电
     */
    void onEarInCaseStatusUpdated(int leftState, int rightState, boolean isBothIn, boolean isCharging);
}
