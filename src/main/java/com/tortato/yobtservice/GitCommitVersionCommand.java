/*
 * Builds the fixed git-version query and parses its hex reply. Parsing checks the 99ECA3 prefix
 * and the 1234 terminator and decodes the hex between the length field and the terminator as
 * UTF-8. Each outcome is reported once through notifyCompletion, code 0 with the version or code 3
 * with a message. The same text is also returned, so the return value alone cannot tell success
 * from failure.
 */
package com.tortato.yobtservice;

import java.nio.charset.StandardCharsets;

/**
 * Git提交版本号查询命令
 * 命令代码: 99ECA30001001234
 * 响应: 99ECA3 + 数据长度(4字符) + ASCII字符串(git版本)的HEX数据 + 1234
 */
public final class GitCommitVersionCommand extends BaseCommand {
    private static final String TAG = "GitCommitVersionCommand";

    /**
     * Starts empty and changes only on a successful parse.
     */
    public String version = "";

    @Override
    public String getCommandCode() {
        return "99ECA30001001234";
    }

    @Override
    public boolean matches(String hexData) {
        return hexData != null && hexData.length() >= 6 && hexData.startsWith("99ECA3");
    }

    @Override
    public String parseResponse(String hexData) {
        StringLogUtil.logString("解析响应数据: ", hexData, "GitCommitVersionCommand");
        
        if (hexData == null || hexData.length() < 8) {
            String errorMsg = "响应数据格式错误";
            notifyCompletion(3, null, errorMsg);
            return errorMsg;
        }

        try {
            // 检查前缀 99ECA3
            if (!hexData.startsWith("99ECA3")) {
                String errorMsg = "响应数据前缀不匹配";
                notifyCompletion(3, null, errorMsg);
                return errorMsg;
            }

            // 检查最小长度：前缀(6字符) + 数据长度(4字符) = 10字符
            if (hexData.length() < 10) {
                String errorMsg = "响应数据长度不足";
                notifyCompletion(3, null, errorMsg);
                return errorMsg;
            }

            // 解析数据长度（从第6位开始的4字符）
            String dataLengthHex = hexData.substring(6, 10);
            // The length is parsed only so that non-hex characters throw into the catch below; its
            // value is not compared with the payload.
            Integer.parseInt(dataLengthHex, 16);

            // 验证结束标识（末尾4字符）及版本数据非空
            if (hexData.length() - 4 <= 10 || !hexData.endsWith("1234")) {
                String errorMsg = "响应数据格式错误，未找到结束标识";
                notifyCompletion(3, null, errorMsg);
                return errorMsg;
            }

            // 提取版本数据部分（从第10位开始，到倒数第4位之前）
            String versionHexData = hexData.substring(10, hexData.length() - 4);

            // 将HEX转换为ASCII字节数组
            byte[] versionBytes = new byte[versionHexData.length() / 2];
            // Example: a payload of 6 hex digits gives 3 bytes, and an odd count drops its last
            // digit through integer division.
            for (int i = 0; i < versionBytes.length; i++) {
                int index = i * 2;
                versionBytes[i] = (byte) Integer.parseInt(versionHexData.substring(index, index + 2), 16);
            }

            // 转换为字符串
            version = new String(versionBytes, StandardCharsets.UTF_8);

            String successMsg = "获取版本成功";
            notifyCompletion(0, version, successMsg);
            return version;

        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            YoBTLogger.logException(TAG, "解析版本号失败", e);
            String errorMsg = "版本号数据解析错误: " + e.getMessage();
            notifyCompletion(3, null, errorMsg);
            return errorMsg;
        }
    }

}
