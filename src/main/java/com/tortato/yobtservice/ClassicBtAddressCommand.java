/*
 * Requests the device's classic Bluetooth MAC address. getCommandCode supplies the fixed command,
 * matches picks responses by their first eight characters, and parseResponse turns the six
 * reversed address bytes into colon-separated text. Success stores the result in macAddress and
 * reports status 0 through notifyCompletion, while every failure reports status 3 with a null
 * value.
 */
package com.tortato.yobtservice;

/**
 * 获取经典蓝牙MAC地址命令类
 * 命令: 99EC970001001234
 * 响应: 99EC9700 + [长度] + [MAC地址6字节] + 1234
 * MAC地址格式: 低序→高序，例如 01 02 03 04 05 06 = 06:05:04:03:02:01
 */
public final class ClassicBtAddressCommand extends BaseCommand {
    
    private static final String TAG = "ClassicBtAddressCommand";
    private static final String COMMAND_CODE = "99EC970001001234";
    private static final String RESPONSE_PREFIX = "99EC9700";
    private static final String RESPONSE_SUFFIX = "1234";
    
    public String macAddress; // 经典蓝牙MAC地址
    
    @Override
    public String getCommandCode() {
        return COMMAND_CODE;
    }
    
    @Override
    public boolean matches(String response) {
        // Responses shorter than the eight-character prefix are rejected before substring can
        // throw.
        if (response == null || response.length() < 8) {
            return false;
        }
        
        String responsePrefix = response.substring(0, 8);
        return RESPONSE_PREFIX.equals(responsePrefix);
    }
    
    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, TAG);

        // A response of 20 or 21 characters passes this check, but substring(10, 22) then throws
        // and the catch branch below reports status 3.
        if (response == null || response.length() < 20) { // 至少需要前缀、长度字段和MAC地址
            String errorMessage = "响应数据格式错误";
            notifyCompletion(3, null, errorMessage);
            return errorMessage;
        }
        
        try {
            // 提取MAC地址字段 (从第10位开始到第22位，共6个字节的数据)
            // 格式: 99EC9700 + [06] + [MAC地址6字节(低序→高序)] + 1234
            String macAddressPart = response.substring(10, 22);
            // The loop walks the 12 hex characters two at a time from the end, so 010203040506
            // becomes 06:05:04:03:02:01, in upper case.
            StringBuilder formattedMac = new StringBuilder();

            // 反转字节序，从低到高变为从高到低
            for (int i = macAddressPart.length() - 2; i >= 0; i -= 2) {
                if (formattedMac.length() > 0) {
                    formattedMac.append(":");
                }
                String byteStr = macAddressPart.substring(i, i + 2);
                formattedMac.append(byteStr.toUpperCase());
            }
            
            macAddress = formattedMac.toString();
            notifyCompletion(0, macAddress, "获取经典蓝牙MAC地址成功");
            return "获取经典蓝牙MAC地址成功";
        } catch (Exception e) {
            YoBTLogger.logException(TAG, "解析MAC地址失败", e);
            String errorMessage = "解析MAC地址失败";
            notifyCompletion(3, null, errorMessage);
            return errorMessage;
        }
    }
    
}
