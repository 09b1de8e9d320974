/*
 * Builds the fixed request for the A2DP codec type and interprets the device's reply. matches
 * accepts replies of at least 16 hex characters that begin with the same header. parseResponse
 * then reads the status byte at characters 10–11 and reports the result through the inherited
 * notifyCompletion.
 */
package com.tortato.yobtservice;

/**
 * A2DP编解码类型获取命令
 * 获取当前A2DP连接的编码类型，不需要参数
 */
public final class A2dpCodeTypeCommand extends BaseCommand {
    private static final String TAG = "A2dpCodeTypeCommand";
    
    @Override
    public String getCommandCode() {
        // Fixed request with no per-instance state: the header, type byte A2, length 0001, one
        // data byte 05 and the 1234 trailer.
        return "99EC" + "A2" + "0001051234";
    }

    @Override
    public String parseResponse(String response) {
        YoBTLogger.debug(TAG, "解析响应数据: " + response);

        // Assumes at least 12 characters. matches only accepts replies of 16 or more.
        String statusCodeType = response.substring(10, 12);
        // ff in either letter case is reported with code 0 and value -1, and the caller receives
        // the unsupported text.
        if ("ff".equalsIgnoreCase(statusCodeType)) {
            notifyCompletion(0, -1, "解析成功");
            return "不支持";
        } else {
            try {
                int statusValue = Integer.parseInt(statusCodeType, 16);
                // Value 3 is folded into 1 and every other value passes through, so status byte 03
                // reports 1 and status byte 02 reports 2.
                statusValue = statusValue == 3 ? 1 : statusValue;
                notifyCompletion(0, statusValue, "解析成功");
                return "解析成功";
            } catch (NumberFormatException e) {
                YoBTLogger.logException(TAG, "解析状态失败: " + statusCodeType, e);

            }
        }

        // Reached only when the status byte is not valid hex, such as zz, because both other
        // branches return earlier.
        notifyCompletion(3, -1, "解析状态失败");
        return "解析失败";
    }

    @Override
    public boolean matches(String hexData) {
        // 检查是否为A2DP编码类型命令的响应（以99ECA20001开头）
        if (hexData == null || hexData.length() < 16) {
            return false;
        }
        // The prefix test is case-sensitive, so a reply written in lowercase hex is not matched.
        return hexData.startsWith("99EC" + "A2" + "0001");
    }
}
