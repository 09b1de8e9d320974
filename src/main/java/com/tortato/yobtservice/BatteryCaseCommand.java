/*
 * Asks the device for the charging-case battery level and parses the reply. matches picks replies
 * that start with 99EC80 and have 0203 at offset 8, and parseResponse reads the hex byte at chars
 * 12–13 into chargingBox and reports it through notifyCompletion.
 */
package com.tortato.yobtservice;

/**
 * 获取充电盒电量命令
 * 用于获取耳机充电盒的电量百分比
 * 
 */
public final class BatteryCaseCommand extends BaseCommand {
    // 最近一次解析出的充电盒电量，无效时为"--"
    public String chargingBox = "--";

    /**
     * 获取充电盒电量的命令码：99EC800001031234
     */
    @Override
    public final String getCommandCode() {
        return "99EC800001031234";
    }

    /**
     * 解析充电盒电量响应数据
     * 从响应数据中提取充电盒电量百分比值
     */
    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析充电盒电量响应数据: ", response, "BatteryCaseCommand");

        // A null reply reports status 3 with "--".
        if (response == null) {
            chargingBox = "--";
            notifyCompletion(3, "--", "响应数据为空");
            return "--";
        }
        try {
            // 检查响应是否包含充电盒电量字段
            if (response.length() >= 16 && response.startsWith("99EC80") && response.startsWith("0203", 8)) {
                // 提取充电盒电量值
                String batteryHex = response.substring(12, 14);
                // Example: in 99EC800002035A1234 chars 12–13 are 5A, which parses as 90; that is
                // in range and becomes chargingBox "90".
                int batteryValue = Integer.parseInt(batteryHex, 16);
                // 有效性检查
                if (batteryValue >= 1 && batteryValue <= 100) {
                    chargingBox = String.valueOf(batteryValue);
                } else {
                    // Parsed values of 0 and of 101 up to 255 (FF) are replaced by "--".
                    YoBTLogger.warn("BatteryCaseCommand", "充电盒电量超出有效范围，值为: " + batteryValue + "，设置为--");
                    chargingBox = "--";
                }
            } else {
                // Replies shorter than 16 chars or with other prefixes report status 3.
                chargingBox = "--";
                notifyCompletion(3, "--", "无法解析充电盒电量数据: " + response);
                return "--";
            }

            // 通知命令完成并返回电量值
            notifyCompletion(0, chargingBox, "成功获取充电盒电量");
            return chargingBox;
        } catch (Exception e) {
            // A parse error falls through to the status-3 report after the try block.
            YoBTLogger.logException("BatteryCaseCommand", "解析充电盒电量失败: " + response, e);
            chargingBox = "--";
        }
        
        // 通知命令完成并返回默认电量值
        notifyCompletion(3, "--", "解析充电盒电量失败");
        return "--";
    }

    // 前6位99EC80表示电量数据，第8-11位为0203表示充电盒电量
    @Override
    public final boolean matches(String response) {
        if (response == null) {
            return false;
        }
        YoBTLogger.debug("BatteryCaseCommand", "检查响应匹配: " + response);
        boolean matched = response.length() >= 16 && response.startsWith("99EC80") && response.startsWith("0203", 8);
        if (matched) {
            YoBTLogger.debug("BatteryCaseCommand", "匹配到充电盒电量响应: " + response);
        }
        return matched;
    }
}
