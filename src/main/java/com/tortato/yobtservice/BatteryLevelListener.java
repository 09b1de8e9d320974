package com.tortato.yobtservice;

/**
 * 电池电量状态更新回调接口
 */
public interface BatteryLevelListener {
    /**
     * 电池电量状态更新时回调
     * @param result 命令执行结果: 0-成功, 其他-失败
     * @param leftLevel 左耳电量 ("--"表示未知或无效)
     * @param rightLevel 右耳电量 ("--"表示未知或无效)
     * @param caseLevel 充电仓电量 ("--"表示未知或无效)
     */
    void onBatteryLevelsUpdated(int result, String leftLevel, String rightLevel, String caseLevel);
}
