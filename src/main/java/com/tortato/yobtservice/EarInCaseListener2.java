package com.tortato.yobtservice;

/**
 * Both managers derive the flags from status. Status 0 yields false for both ears.
 */
public interface EarInCaseListener2 {
    /**
     * 耳机在仓状态更新时回调
     * @param result 命令执行结果: 0-成功, 其他-失败
     * @param status 在仓状态值 (1-仅左耳在仓, 2-仅右耳在仓, 3-双耳都在仓)
     * @param isLeftInCase 左耳是否在仓
     * @param isRightInCase 右耳是否在仓
     */
    void onEarInCaseStatusUpdated(int result, int status, boolean isLeftInCase, boolean isRightInCase);
}
