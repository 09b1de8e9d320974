/*
 * Handles the charging-case status query. It supplies the fixed request code, recognises replies
 * by their 99EC95 prefix and minimum length, and decodes one status byte as 0 or 1. parseResponse
 * keeps the decoded value in chargingState and reports the outcome to completion listeners.
 */
package com.tortato.yobtservice;

public final class CaseChargingStatusCommand extends BaseCommand {
    public int chargingState = 0;

    /**
     * 专用解析静态方法
     * 解析 "99EC95..." 格式的充电状态
     */
    public static int parseState(String response) {
        // -1 is the return value on every failure path: null input, wrong prefix or length, a
        // value other than 0 or 1, or a parse exception.
        if (response == null) {
            return -1;
        }
        try {
            // A response needs at least 14 hex characters and the 99EC95 prefix, the same rule
            // matches applies.
            if (response.length() >= 14 && response.startsWith("99EC95")) {
                if (response.length() >= 12) {
                    // 状态值位于第6个字节（索引10-11）
                    int state = Integer.parseInt(response.substring(10, 12), 16);
                    // Example: a reply whose characters at index 10 and 11 are "01" decodes to 1,
                    // while "02" decodes to 2 and is rejected.
                    if (state == 0 || state == 1) {
                        return state;
                    }
                    YoBTLogger.warn("CaseChargingStatusCommand", "解析到无效的充电状态值: " + state);
                }
            }
        } catch (Exception e) {
            YoBTLogger.logException("CaseChargingStatusCommand", "静态解析充电状态失败: " + response, e);
        }
        return -1; // 解析失败
    }

    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析充电盒充电状态响应数据: ", response, "CaseChargingStatusCommand");
        try {
            this.chargingState = parseState(response);
            
            if (this.chargingState != -1) {
                notifyCompletion(0, Integer.valueOf(this.chargingState), "成功获取充电盒充电状态");
                return String.valueOf(this.chargingState);
            } else {
                notifyCompletion(3, null, "无法解析充电盒充电状态数据: " + response);
                // "0" is returned both for a real state of 0 and for any failure, so the
                // completion status (0 versus 3) is what tells them apart.
                return "0";
            }
        } catch (Exception e) {
            YoBTLogger.logException("CaseChargingStatusCommand", "解析充电盒充电状态失败: " + response, e);
            notifyCompletion(3, null, "解析充电盒充电状态失败");
            return "0";
        }
    }

    @Override
    public final boolean matches(String response) {
        if (response == null) return false;

        YoBTLogger.debug("CaseChargingStatusCommand", "检查响应匹配: " + response);

        // This check does not look at the status byte, so a matching reply can still fail in
        // parseState.
        if (response.length() >= 14 && response.startsWith("99EC95")) {
            YoBTLogger.debug("CaseChargingStatusCommand", "匹配到充电盒充电状态响应: " + response);
            return true;
        }

        return false;
    }

    @Override
    public final String getCommandCode() {
        return "99EC950001001234";
    }
}
