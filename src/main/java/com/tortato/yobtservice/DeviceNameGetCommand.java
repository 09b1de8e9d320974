/*
 * Requests the device name and decodes it from the reply. The reply carries a 2-byte hex byte
 * count at characters 6–9, followed by that many bytes as hex pairs starting at character 10.
 * These bytes are decoded as UTF-8 into deviceName and reported with code 0. Any malformed reply
 * is reported with code 3 and a null value.
 */
package com.tortato.yobtservice;

import java.nio.charset.StandardCharsets;

/**
 * 设备名称获取命令
 * 负责获取设备名称的命令
 */
public final class DeviceNameGetCommand extends BaseCommand {
    private static final String TAG = "DeviceNameGetCommand";
    /**
     * Holds the most recently decoded name. It stays null until a reply parses successfully.
     */
    public String deviceName;  // 存储获取到的设备名称
    
    public DeviceNameGetCommand() {
    }
    
    @Override
    public String getCommandCode() {
        // 获取设备名命令
        return "99EC990001001234";
    }

    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, TAG);
        
        // 验证响应格式
        if (response == null || response.length() < 10) {
            String error = "响应数据格式错误";
            notifyCompletion(3, null, error);
            return error;
        }
        
        try {
            // 从响应中提取设备名称
            int dataLengthHex = Integer.parseInt(response.substring(6, 10), 16);
            // Each byte takes two hex characters. A count of 0003 puts the end at 10 + 6 = 16, and
            // anything after that index is ignored.
            int dataEndIndex = 10 + (dataLengthHex * 2);
            
            if (response.length() < dataEndIndex) {
                // Caught below together with bad hex digits, so a truncated reply is reported as a
                // parse failure with code 3.
                throw new IllegalArgumentException("响应数据长度不足");
            }
            
            String nameHex = response.substring(10, dataEndIndex);
            
            // 将十六进制字符串转换为字节数组
            byte[] nameBytes = new byte[nameHex.length() / 2];
            for (int i = 0; i < nameBytes.length; i++) {
                nameBytes[i] = (byte) Integer.parseInt(nameHex.substring(i * 2, i * 2 + 2), 16);
            }
            
            // 转换为字符串
            deviceName = new String(nameBytes, StandardCharsets.UTF_8);

            notifyCompletion(0, deviceName, "获取设备名成功");
            return "获取设备名成功";
        } catch (Exception e) {
            YoBTLogger.logException(TAG, "解析设备名失败", e);
            String error = "解析设备名失败: " + e.getMessage();
            notifyCompletion(3, null, error);
            return error;
        }
    }

    @Override
    public boolean matches(String hexData) {
        if (hexData == null || hexData.length() < 6) {
            return false;
        }

        // Matches on the 99EC99 prefix alone. Length checks are left to parseResponse.
        return "99EC99".equals(hexData.substring(0, 6));
    }
}
