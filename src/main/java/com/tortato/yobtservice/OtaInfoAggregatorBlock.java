/*
 * Gathers left battery, right battery and in-case status by returning one command per process
 * call, storing each completed command's value in its fields. onSuccess and onFailure fill
 * still-missing values from BatterySettingsManager and pass a map to BatteryInfoHolder with code 0
 * or 3. Each process call first records the finished command's result, then advances stepIndex and
 * hands back the next command.
 */
package com.tortato.yobtservice;

import java.util.HashMap;

/**
 * OTA信息聚合命令块
 * <p>
 * 该命令块负责聚合OTA升级所需的设备信息，包括：
 * 1. 获取左耳电量
 * 2. 获取右耳电量
 * 3. 获取耳机是否在充电盒内状态
 * <p>
 * 该命令块会顺序执行上述三个命令，并将结果聚合返回。
 * <p>
 * 设计模式：聚合模式/复合模式
 * 该类将多个独立的命令组合成一个逻辑单元，统一管理它们的执行流程和结果收集
 *
 * @see CommandBlock
 * @see BaseCommand
 */
public final class OtaInfoAggregatorBlock extends CommandBlock {
    private static final String TAG = "OTAInfoAggregatorBlock";
    // 执行步骤索引，用于跟踪当前正在执行的命令
    public int stepIndex = 0;
    // 标记是否已经开始执行最后一个命令
    public boolean lastCommandStarted = false;
    // 左耳电量信息，默认为"--"
    public String leftBatteryLevel = "--";
    // 右耳电量信息，默认为"--"
    public String rightBatteryLevel = "--";
    // 耳机是否在充电盒内状态，-1表示未知状态
    public int earInCaseStatus = -1;
    // 结果监听器，用于回调执行结果
    public final CallbackMarker resultListener;

    /**
     * 构造函数
     *
     * @param resultListener 结果监听器，用于接收命令块执行结果的回调
     */
    public OtaInfoAggregatorBlock(BatteryInfoHolder resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 处理单个命令的执行流程
     * <p>
     * 该方法实现了命令块的核心执行逻辑，按照步骤顺序执行命令
     * </p>
     *
     * @param previousCommand 上一个执行的命令，用于处理命令执行结果
     * @return 返回下一个要执行的命令，如果所有命令都已执行完毕则返回null
     */
    @Override
    public final BaseCommand process(BaseCommand previousCommand) {
        if (previousCommand != null) {
            // 检查上一个命令是否成功执行完成（状态5为COMPLETED）
            if (previousCommand.status == 5) {
                // 根据命令类型保存相应的结果数据
                if (previousCommand instanceof LeftBatteryCommand) {
                    // 保存左耳电量数据
                    leftBatteryLevel = ((LeftBatteryCommand) previousCommand).batteryLevel;
                    YoBTLogger.debug(TAG, "收集到左耳电量: " + leftBatteryLevel);
                } else if (previousCommand instanceof RightBatteryCommand) {
                    // 保存右耳电量数据
                    rightBatteryLevel = ((RightBatteryCommand) previousCommand).batteryLevel;
                    YoBTLogger.debug(TAG, "收集到右耳电量: " + rightBatteryLevel);
                } else if (previousCommand instanceof EarInCaseStatusCommand) {
                    // 保存耳机是否在充电盒内状态数据
                    earInCaseStatus = ((EarInCaseStatusCommand) previousCommand).earInCaseStatus;
                    YoBTLogger.debug(TAG, "收集到耳机是否在充电盒内状态: " + earInCaseStatus);
                    // 如果最后一个命令已完成，返回null表示命令块执行完毕
                    if (lastCommandStarted) {
                        YoBTLogger.debug(TAG, "最后一个命令已完成，准备结束命令块");
                        return null;
                    }
                }
            } else {
                // 命令执行失败或未完成
                YoBTLogger.warn(TAG, "上一个命令 " + previousCommand.commandId + " 失败或未完成，跳过结果收集");
                // 如果是最后一个命令失败，也需要结束命令块
                if (lastCommandStarted && previousCommand instanceof EarInCaseStatusCommand) {
                    YoBTLogger.warn(TAG, "最后一个命令失败，结束命令块");
                    return null;
                }
            }
        }

        // 如果最后一个命令已开始执行，等待其完成
        if (lastCommandStarted) {
            YoBTLogger.debug(TAG, "正在等待最后一个命令完成...");
            return null;
        }

        // 根据当前步骤索引决定下一个要执行的命令
        stepIndex++;
        switch (stepIndex) {
            case 1:
                // 执行步骤1：获取左耳电量
                YoBTLogger.debug(TAG, "步骤 1: 获取左耳电量");
                return new LeftBatteryCommand();
            case 2:
                // 执行步骤2：获取右耳电量
                YoBTLogger.debug(TAG, "步骤 2: 获取右耳电量");
                return new RightBatteryCommand();
            case 3:
                // 执行步骤3：获取耳机是否在充电盒内状态
                YoBTLogger.debug(TAG, "步骤 3: 获取耳机是否在充电盒内状态");
                lastCommandStarted = true;  // 标记最后一个命令已开始
                return new EarInCaseStatusCommand();
            default:
                // 所有命令都已执行完毕，返回null结束命令块
                return null;
        }
    }

    /**
     * 判断命令块状态
     *
     * @return 当前步骤索引不等于3时返回true，否则返回false
     */
    @Override
    public final boolean isFinished() {
        // stepIndex 0, 1 or 2 gives true; 3, the value it keeps after the last command is issued,
        // gives false.
        return stepIndex != 3;
    }

    /**
     * 处理命令块成功完成的逻辑
     * <p>
     * 补全未获取到的信息后通知结果监听器
     * </p>
     */
    @Override
    public final void onSuccess() {
        YoBTLogger.info(TAG, "电池信息聚合命令块执行完成");
        HashMap<String, Object> result = new HashMap<>();

        // 未获取到电量时使用BatterySettingsManager中记录的值
        if (leftBatteryLevel.equals("--")) {
            leftBatteryLevel = BatterySettingsManager.getInstance().leftLevel;
            YoBTLogger.debug(TAG, "左耳电量=" + leftBatteryLevel);
        }
        if (rightBatteryLevel.equals("--")) {
            rightBatteryLevel = BatterySettingsManager.getInstance().rightLevel;
            YoBTLogger.debug(TAG, "右耳电量=" + rightBatteryLevel);
        }
        // 未获取到在盒状态时使用BatterySettingsManager中记录的值
        if (earInCaseStatus == -1) {
            earInCaseStatus = BatterySettingsManager.getInstance().earInCaseStatus;
            YoBTLogger.debug(TAG, "耳机是否在充电盒内状态=" + earInCaseStatus);
        }

        YoBTLogger.debug(TAG, "leftBatteryLevel=" + leftBatteryLevel + ", rightBatteryLevel=" + rightBatteryLevel + ", earInCaseStatus=" + earInCaseStatus);
        // 填充结果数据
        result.put("leftBatteryLevel", leftBatteryLevel);
        result.put("rightBatteryLevel", rightBatteryLevel);
        // Stored as an Integer; BatteryInfoHolder converts it with toString and tests for "3".
        result.put("earInCaseStatus", earInCaseStatus);

        // 如果存在结果监听器，则通知成功
        if (resultListener != null) {
            ((BatteryInfoHolder) resultListener).onBatteryInfo(0, result);
        }
    }

    /**
     * 处理命令块失败的逻辑
     * <p>
     * 补全未获取到的信息后以状态码3通知结果监听器
     * </p>
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息，描述失败的详细信息
     */
    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        YoBTLogger.error(TAG, "电池信息聚合命令块执行失败: " + errorMessage);
        HashMap<String, Object> result = new HashMap<>();

        // 未获取到电量时使用BatterySettingsManager中记录的值
        if (leftBatteryLevel.equals("--")) {
            leftBatteryLevel = BatterySettingsManager.getInstance().leftLevel;
            YoBTLogger.debug(TAG, "左耳电量=" + leftBatteryLevel);
        }
        if (rightBatteryLevel.equals("--")) {
            rightBatteryLevel = BatterySettingsManager.getInstance().rightLevel;
            YoBTLogger.debug(TAG, "右耳电量=" + rightBatteryLevel);
        }
        // 未获取到在盒状态时使用BatterySettingsManager中记录的值
        if (earInCaseStatus == -1) {
            earInCaseStatus = BatterySettingsManager.getInstance().earInCaseStatus;
            YoBTLogger.debug(TAG, "耳机是否在充电盒内状态=" + earInCaseStatus);
        }
        YoBTLogger.debug(TAG, "leftBatteryLevel=" + leftBatteryLevel + ", rightBatteryLevel=" + rightBatteryLevel + ", earInCaseStatus=" + earInCaseStatus);
        // 填充结果数据
        result.put("leftBatteryLevel", leftBatteryLevel);
        result.put("rightBatteryLevel", rightBatteryLevel);
        result.put("earInCaseStatus", earInCaseStatus);

        // 如果存在结果监听器，则通知失败
        if (resultListener != null) {
            ((BatteryInfoHolder) resultListener).onBatteryInfo(3, result);
        }
    }

    /**
     * 获取命令块执行超时时间
     *
     * @return 返回超时时间（100毫秒）
     */
    @Override
    public final long getTimeout() {
        return 100;
    }
}
