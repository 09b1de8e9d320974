/*
 * Copies the typed results of completed battery, charging and in-case queries into the shared
 * BatterySettingsManager fields, then passes them on to whichever listener that manager holds.
 * Only the overload that takes an Object result does any work; the int-result and code-only
 * overloads just log. Each successful completion updates one field, so listeners get the other
 * values as the manager last cached them, including values written there by unsolicited reports.
 */
package com.tortato.yobtservice;

public final class BatteryCommandListener implements CommandCompletionListener {
    /**
     * The manager's own parsing of unsolicited reports writes these same public fields, so
     * whichever source writes last wins.
     */
    public final BatterySettingsManager manager;

    public BatteryCommandListener(BatterySettingsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompleted(BaseCommand command, int state, Object result, String errorMsg) {
        // A non-zero state or a null result goes to the else branch and leaves the cache
        // unchanged.
        if (state == 0 && result != null) {
            boolean isBatteryChange = false;
            boolean isChargingChange = false;
            boolean isEarInCaseChange = false;

            // Each flag is set only after its cast and assignment succeed. A result of the wrong
            // type throws ClassCastException before the flag is set, the catch logs it, and no
            // listener is called.
            try {
                if (command instanceof LeftBatteryCommand) {
                    manager.leftLevel = (String) result;
                    isBatteryChange = true;
                } else if (command instanceof RightBatteryCommand) {
                    manager.rightLevel = (String) result;
                    isBatteryChange = true;
                } else if (command instanceof BatteryCaseCommand) {
                    manager.caseLevel = (String) result;
                    isBatteryChange = true;
                } else if (command instanceof CaseChargingStatusCommand) {
                    manager.chargingStatus = (Integer) result;
                    isChargingChange = true;
                } else if (command instanceof EarInCaseStatusCommand) {
                    manager.earInCaseStatus = (Integer) result;
                    isEarInCaseChange = true;
                }
            } catch (Exception e) {
                YoBTLogger.logException("BatterySettingsManager", "处理命令结果数据失败", e);
            }

            if (isBatteryChange) {
                YoBTLogger.debug("BatterySettingsManager", "电量更新: L=" + manager.leftLevel + " R=" + manager.rightLevel + " C=" + manager.caseLevel);
                // This always reports result 0 with all three cached levels, even though only one
                // of them changed.
                manager.notifyBatteryLevels(0);
            }

            if (isChargingChange) {
                YoBTLogger.debug("BatterySettingsManager", "充电状态更新: " + (manager.chargingStatus == 1));
                CaseChargingListener chargingListener = manager.chargingListener;
                if (chargingListener != null) {
                    // Only status 1 maps to charging; 0 or any other integer reports not charging.
                    chargingListener.onCaseChargingStatusUpdated(0, manager.chargingStatus == 1);
                }
            }

            if (isEarInCaseChange) {
                YoBTLogger.debug("BatterySettingsManager", "在仓状态更新: " + manager.earInCaseStatus);
                EarInCaseListener2 earInCaseListener = manager.earInCaseListener;
                if (earInCaseListener != null) {
                    int status = manager.earInCaseStatus;
                    // Worked mapping: 1 gives the left side only, 2 the right side only, 3 both,
                    // and any other value such as the default 0 gives neither side in the case.
                    boolean isLeftInCase = status == 1 || status == 3;
                    boolean isRightInCase = status == 2 || status == 3;
                    earInCaseListener.onEarInCaseStatusUpdated(0, status, isLeftInCase, isRightInCase);
                }
            }
        } else {
            YoBTLogger.debug("BatterySettingsManager", "旧版 onCommandCompletedInternal 被调用，命令: " + command.getClass().getSimpleName() + " code: " + state);
        }
    }

    @Override
    public final void onCompleted(BaseCommand command, int state, int data, String errorMsg) {
        YoBTLogger.debug("BatterySettingsManager", "旧版 onCommandCompletedInternal 被调用，命令: " + command.getClass().getSimpleName() + " code: " + state);
    }

    @Override
    public final void onCompleted(BaseCommand command, int code, String errorMsg) {
        YoBTLogger.debug("BatterySettingsManager", "旧版 onCommandCompletedInternal 被调用，命令: " + command.getClass().getSimpleName() + " code: " + code);
    }
}
