/*
 * Queries the firmware version and decodes the reply. After the 99EC94 prefix and a four-character
 * length field, the characters before a trailing "1234" are hex byte pairs, which are turned into
 * a UTF-8 string. Every failure path reports completion code 3 with a null result. Success reports
 * 0 with the decoded text, which also stays in version.
 */
package com.tortato.yobtservice;

import java.nio.charset.StandardCharsets;

/**
 * 查询耳机固件版本命令
 * <p>
 * 功能: 发送命令"99EC94000100"查询耳机当前的软件版本号
 * </p>
 * <p>
 * 示例:<br>
 * 查询固件版本时，发送命令"99EC94000100"加1234结束标识<br>
 * 耳机回复中，99EC94表示版本号回复，其后4位是数据部分长度，再之后是版本号的ASCII码十六进制表示，以1234结束。<br>
 */
public final class FirmwareVersionCommand2 extends BaseCommand {

    /**
     * Stays empty until a reply has been decoded successfully.
     */
    public String version = "";

    /**
     * 获取命令代码
     */
    @Override
    public final String getCommandCode() {
        return "99EC9400" + "0100" + "1234";
    }

    /**
     * 解析响应数据
     * 响应包含版本号的ASCII码十六进制表示
     */
    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "FirmwareVersionCommand");

        // 检查响应是否有效
        if (response == null || response.length() < 8) {
            notifyCompletion(3, null, "响应数据格式错误");
            return "响应数据格式错误";
        }

        try {
            if (!response.startsWith("99EC94")) {
                notifyCompletion(3, null, "响应数据前缀不匹配");
                return "响应数据前缀不匹配";
            }

            // 获取数据长度和数据部分
            // 至少需要10位: 命令前缀和长度字段
            if (response.length() < 10) {
                notifyCompletion(3, null, "响应数据长度不足");
                return "响应数据长度不足";
            }

            // A non-hex length field throws NumberFormatException, which the catch below turns
            // into a failure completion.
            int dataLength = Integer.parseInt(response.substring(6, 10), 16);

            // 从第10个字符开始是版本号数据，一直到"1234"结束标识
            // 先找到结束标识
            int endMarkerPos = response.length() - 4;
            // Requiring endMarkerPos to be above 10 means at least one character must sit between
            // the length field and the trailing 1234.
            if (endMarkerPos <= 10 || !response.endsWith("1234")) {
                notifyCompletion(3, null, "响应数据格式错误，未找到结束标识");
                return "响应数据格式错误，未找到结束标识";
            }

            // 提取版本号ASCII十六进制字符串
            String versionHex = response.substring(10, endMarkerPos);

            // 将十六进制字符串转换为字节
            int length = versionHex.length() / 2;
            // The integer division above drops an odd final hex character. For example, 99EC940003
            // followed by six hex characters and then 1234 yields three bytes.
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int index = i * 2;
                int byteVal = Integer.parseInt(versionHex.substring(index, index + 2), 16);
                bytes[i] = (byte) byteVal;
            }

            // 转换为字符串，不进行trim，保持原始格式
            version = new String(bytes, StandardCharsets.UTF_8);
            
            notifyCompletion(0, version, "获取固件版本成功");
            return version;
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            YoBTLogger.logException("FirmwareVersionCommand", "解析版本号失败", e);
            notifyCompletion(3, null, "版本号数据解析错误: " + e.getMessage());
            return "版本号数据解析错误: " + e.getMessage();
        }
    }

    @Override
    public final boolean matches(String response) {
        return response != null && response.length() >= 6 && response.startsWith("99EC94");
    }
}
