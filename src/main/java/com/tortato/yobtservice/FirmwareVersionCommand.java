/*
 * Requests the firmware version. matches accepts any response starting with the six-character
 * prefix. parseResponse checks the length, the prefix, a four-character hex length field and the
 * trailing 1234, then decodes the hex between them as UTF-8 text. The text is stored in
 * firmwareVersion and returned, while each failure path reports status 3 through notifyCompletion
 * and returns an error message instead.
 */
package com.tortato.yobtservice;

import java.nio.charset.StandardCharsets;

/**
 * 版本号命令实现类
 * 命令: 99EC9E0001001234
 * 响应: 99EC9E + [长度字段] + [版本数据] + 1234
 * 功能: 获取固件版本号
 */
public final class FirmwareVersionCommand extends BaseCommand {
    
    private static final String TAG = "CaseFirmwareVersionCommand";
    private static final String COMMAND_CODE = "99EC9E0001001234";
    private static final String RESPONSE_PREFIX = "99EC9E";
    private static final String RESPONSE_SUFFIX = "1234";
    
    public String firmwareVersion = ""; // 版本号
    
    @Override
    public String getCommandCode() {
        return COMMAND_CODE;
    }
    
    @Override
    public boolean matches(String response) {
        // Matching needs only the prefix, so responses with a missing or wrong suffix still reach
        // parseResponse and are rejected there.
        return response != null && response.length() >= 6 && 
               response.startsWith(RESPONSE_PREFIX);
    }
    
    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, TAG);
        
        if (response == null || response.length() < 8) { // 数据过短
            String errorMessage = "响应数据格式错误";
            notifyCompletion(3, null, errorMessage);
            return errorMessage;
        }
        
        try {
            // 检查前缀
            if (!response.startsWith(RESPONSE_PREFIX)) {
                String errorMessage = "响应数据前缀不匹配";
                notifyCompletion(3, null, errorMessage);
                return errorMessage;
            }
            
            // 长度字段 (4个十六进制字符)
            if (response.length() < 10) { // 前缀(6) + 长度字段(4)
                String errorMessage = "响应数据长度不足";
                notifyCompletion(3, null, errorMessage);
                return errorMessage;
            }
            
            // 校验长度字段为合法十六进制，其值不参与后续解析
            String dataLengthHex = response.substring(6, 10);
            // A non-hex length field throws NumberFormatException, which the catch below turns
            // into status 3.
            Integer.parseInt(dataLengthHex, 16);
            
            // 查找结束标识
            int suffixIndex = response.length() - RESPONSE_SUFFIX.length();
            // suffixIndex must exceed 10, so at least one data character must sit between the
            // length field and the suffix. A 14-character response such as 99EC9E00001234 is
            // rejected.
            if (suffixIndex <= 10 || !response.endsWith(RESPONSE_SUFFIX)) {
                String errorMessage = "响应数据格式错误，未找到结束标识";
                notifyCompletion(3, null, errorMessage);
                return errorMessage;
            }
            
            // 提取版本数据部分（去除前缀、长度字段和后缀）
            String performanceDataHex = response.substring(10, suffixIndex);
            
            // 将十六进制字符串转换为字节数组
            byte[] performanceData = new byte[performanceDataHex.length() / 2];
            // An odd number of data characters leaves the last one unused, because the array
            // length rounds down. For 99EC9E0003312E301234, the data 312E30 gives the bytes 31 2E
            // 30 and the text 1.0.
            for (int i = 0; i < performanceData.length; i++) {
                String byteStr = performanceDataHex.substring(i * 2, i * 2 + 2);
                performanceData[i] = (byte) Integer.parseInt(byteStr, 16);
            }
            
            // 将字节数组按UTF-8转换为字符串
            firmwareVersion = new String(performanceData, StandardCharsets.UTF_8);
            
            // Unlike the error paths, success returns the version string itself rather than a
            // status message.
            notifyCompletion(0, firmwareVersion, "获取固件版本成功");
            return firmwareVersion;
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            // Non-hex characters in the length field or the data end up here and report status 3
            // with the exception text appended.
            YoBTLogger.logException("CaseFirmwareVersionCommand", "解析版本号失败", e);
            String errorMessage = "版本号数据解析错误: " + e.getMessage();
            notifyCompletion(3, null, errorMessage);
            return errorMessage;
        }
    }
    
}
