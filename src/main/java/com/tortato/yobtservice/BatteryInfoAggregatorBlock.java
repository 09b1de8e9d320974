/*
 * Collects earbud and case battery data as a small state machine driven through process. Each call
 * receives the previous command and returns the next one, in the fixed order left ear, right ear,
 * case level, case charging state. Results collect in the public fields. onSuccess or onFailure
 * then copy them into the BatterySettingsManager, notify its listeners, clear the manager's
 * heartbeatRunning flag and reset the block so it can run again.
 */
package com.tortato.yobtservice;

/**
 * 电池信息聚合命令块（按顺序调用子指令：左耳、右耳、充电盒、充电状态）
 */
public final class BatteryInfoAggregatorBlock extends CommandBlock {

    public final BatterySettingsManager manager;
    
    // 聚合后的电池数据
    public String leftEarBattery = "--";
    public String rightEarBattery = "--";
    public String caseBattery = "--";
    /**
     * Copied to the manager's chargingStatus; listeners are told the case is charging only when it
     * is 1.
     */
    public int caseChargingState = 0;

    public BatteryInfoAggregatorBlock(BatterySettingsManager manager) {
        this.manager = manager;
    }

    @Override
    public long getTimeout() {
        return 80L;
    }

    /**
     * step counts the commands issued, from 1 to 4. awaitingLastCommand is set when the fourth is
     * issued, so later calls end the block instead of advancing.
     */
    public int step = 0;
    public boolean awaitingLastCommand = false;

    @Override
    public com.tortato.yobtservice.BaseCommand process(com.tortato.yobtservice.BaseCommand previousResult) {
        // 1. 处理上一个结果
        if (previousResult != null) {
            // 状态 5：上一个命令已完成
            if (previousResult.status == 5) {
                // The result is identified by its concrete command type, not by step, so the field
                // that is filled depends only on which command came back.
                if (previousResult instanceof LeftBatteryCommand) {
                    this.leftEarBattery = ((LeftBatteryCommand) previousResult).batteryLevel;
                    YoBTLogger.debug("BatteryInfoAggregatorBlock", "收集到左耳电量: " + this.leftEarBattery);
                } else if (previousResult instanceof RightBatteryCommand) {
                    this.rightEarBattery = ((RightBatteryCommand) previousResult).batteryLevel;
                    YoBTLogger.debug("BatteryInfoAggregatorBlock", "收集到右耳电量: " + this.rightEarBattery);
                } else if (previousResult instanceof BatteryCaseCommand) {
                    this.caseBattery = ((BatteryCaseCommand) previousResult).chargingBox;
                    YoBTLogger.debug("BatteryInfoAggregatorBlock", "收集到充电盒电量: " + this.caseBattery);
                } else if (previousResult instanceof CaseChargingStatusCommand) {
                    this.caseChargingState = ((CaseChargingStatusCommand) previousResult).chargingState;
                    YoBTLogger.debug("BatteryInfoAggregatorBlock", "收集到充电盒充电状态: " + this.caseChargingState);
                    // Once the fourth command has been issued, its result ends the block by
                    // returning null; a failed result is handled the same way below.
                    if (this.awaitingLastCommand) {
                        YoBTLogger.debug("BatteryInfoAggregatorBlock", "最后一个命令已完成，准备结束命令块");
                        return null;
                    }
                }
            } else {
                YoBTLogger.warn("BatteryInfoAggregatorBlock", "上一个命令 " + previousResult.commandId + " 失败或未完成，跳过结果收集");
                // 如果是最后一个命令失败，也算作流程结束
                if (this.awaitingLastCommand && previousResult instanceof CaseChargingStatusCommand) {
                    YoBTLogger.warn("BatteryInfoAggregatorBlock", "最后一个命令失败，结束命令块");
                    return null;
                }
            }
        }

        // Any other call after the last command has been issued, including one with a null
        // previousResult, returns null rather than a fifth command.
        if (this.awaitingLastCommand) {
             YoBTLogger.debug("BatteryInfoAggregatorBlock", "正在等待最后一个命令完成...");
             return null;
        }

        // 2. 决定下一步命令
        step++;
        // Example: the first call, with a null previousResult, raises step from 0 to 1 and returns
        // LeftBatteryCommand. The fourth call raises it to 4, sets the flag and issues
        // CaseChargingStatusCommand.
        switch (step) {
            case 1:
                YoBTLogger.debug("BatteryInfoAggregatorBlock", "步骤 1: 获取左耳电量");
                return new LeftBatteryCommand();
            case 2:
                YoBTLogger.debug("BatteryInfoAggregatorBlock", "步骤 2: 获取右耳电量");
                return new RightBatteryCommand();
            case 3:
                YoBTLogger.debug("BatteryInfoAggregatorBlock", "步骤 3: 获取充电盒电量");
                return new BatteryCaseCommand();
            case 4:
                YoBTLogger.debug("BatteryInfoAggregatorBlock", "步骤 4: 获取充电盒充电状态");
                this.awaitingLastCommand = true;
                return new CaseChargingStatusCommand();
            default:
                return null; // 结束
        }
    }
    
    @Override
    public boolean isFinished() {
        // Returns false only while step equals 4, that is, while the charging-state command is
        // outstanding. After reset, step is 0 and this returns true.
        return step != 4;
    }

    @Override
    public void onSuccess() {
        YoBTLogger.info("BatteryInfoAggregatorBlock", "电池信息聚合命令块执行完成");
        
        YoBTLogger.debug("BatteryInfoAggregatorBlock", "聚合结果 - 左耳:" + leftEarBattery + "%, 右耳:" + rightEarBattery + "%, 盒子:" + caseBattery + "%, 充电状态:" + (caseChargingState == 1 ? "充电中" : "未充电"));
        
        // Runs first, so the manager.chargingStatus read below already holds this run's
        // caseChargingState.
        pushToManager();
        
        // 推送电量通知，状态为 0（成功）
        if (this.manager != null) {
            // Status 0 means success; onFailure passes its own status through the same two
            // notifications.
            this.manager.notifyBatteryLevels(0);
            
            // 通知充电盒充电状态变化
            if (this.manager.chargingListener != null) {
                // 0 = SUCCESS
                boolean isCharging = (this.manager.chargingStatus == 1);
                this.manager.chargingListener.onCaseChargingStatusUpdated(0, isCharging);
            }
        }
        
        // 重置 manager 的电量聚合操作标志
        YoBTLogger.debug("BatterySettingsManager", "重置电量聚合操作标志");
        // Both success and failure clear this flag and reset, so the next aggregation starts at
        // step 0 with placeholder values.
        this.manager.heartbeatRunning = false;
        reset();
    }

    /**
     * Copies all four collected values into the manager, including "--" for any level that was
     * never received.
     */
    public void pushToManager() {
        if (manager != null) {
            manager.leftLevel = leftEarBattery;
            manager.rightLevel = rightEarBattery;
            manager.caseLevel = caseBattery;
            YoBTLogger.debug("BatterySettingsManager", "聚合更新电量数据: L=" + leftEarBattery + " R=" + rightEarBattery + " C=" + caseBattery);
            manager.chargingStatus = caseChargingState;
            YoBTLogger.debug("BatterySettingsManager", "聚合更新充电状态: " + (caseChargingState == 1 ? "充电中" : "未充电"));
        }
    }
    
    @Override
    public void onFailure(int status, String errorMessage) {
        YoBTLogger.error("BatteryInfoAggregatorBlock", "电池信息聚合命令块执行失败: " + errorMessage);
        
        // 失败时也推送当前已收集到的数据
        pushToManager();

        if (this.manager != null) {
            // 推送通知，告知失败状态
            this.manager.notifyBatteryLevels(status);

            // 通知充电盒充电状态变化
            if (this.manager.chargingListener != null) {
                boolean isCharging = (this.manager.chargingStatus == 1);
                this.manager.chargingListener.onCaseChargingStatusUpdated(status, isCharging);
            }
        }
        
        // 重置 manager 的电量聚合操作标志
        YoBTLogger.debug("BatterySettingsManager", "重置电量聚合操作标志");
        this.manager.heartbeatRunning = false;
        reset();
    }

    private void reset() {
        step = 0;
        awaitingLastCommand = false;
        leftEarBattery = "--";
        rightEarBattery = "--";
        caseBattery = "--";
        caseChargingState = 0;
    }
}
