/*
 * Turns a device name into a rename request and maps the device's status reply to a result code.
 * The name is encoded as UTF-8, capped at 168 bytes, and sent as a 2-byte hex length followed by
 * hex byte pairs. parseResponse reads the status byte at characters 10–11 and reports code 0 with
 * value 1 for 00. Other statuses report code 3 with a specific value.
 */
package com.tortato.yobtservice;

import java.io.UnsupportedEncodingException;

/**
 * 耳机命名命令
 * 用于修改蓝牙耳机的设备名称
 */
public final class DeviceRenameCommand extends BaseCommand {
    private static final String TAG = "DeviceRenameCommand";

    public final String name;

    /**
     * 构造设备重命名命令
     * 
     * @param name 新的设备名称
     */
    public DeviceRenameCommand(String name) {
        // Null becomes an empty name, so getCommandCode never dereferences null.
        this.name = (name == null) ? "" : name;
    }

    @Override
    public String getCommandCode() {
        try {
            // 将设备名称转换为UTF-8字节数组
            byte[] nameBytes = name.getBytes("UTF-8");

            // 检查名称长度是否超过168字节
            final int MAX_NAME_BYTES = 168;
            // The cut is made by bytes, not by characters. A 200-byte name is sent as its first
            // 168 bytes.
            if (nameBytes.length > MAX_NAME_BYTES) {
                YoBTLogger.warn(TAG, "设备名称过长，将被截断");
                byte[] truncatedBytes = new byte[MAX_NAME_BYTES];
                System.arraycopy(nameBytes, 0, truncatedBytes, 0, MAX_NAME_BYTES);
                nameBytes = truncatedBytes;
            }
            
            // 获取字节长度并转为2字节十六进制字符串
            int byteLength = nameBytes.length;
            // Four uppercase hex digits. A 3-byte name gives 0003 and the 168-byte cap gives 00A8.
            String lengthHex = String.format("%04X", byteLength);

            YoBTLogger.debug(TAG, "设备名称UTF-8编码后字节长度: " + byteLength + ", 十六进制: " + lengthHex);
            
            // 将名称数据的每个字节转换为十六进制字符串
            StringBuilder dataHexBuilder = new StringBuilder();
            for (byte b : nameBytes) {
                dataHexBuilder.append(String.format("%02X", b & 0xFF));  // 0xFF确保不会有负号
            }

            // 构造命令字符串
            // 99EC + 92 + 长度 + 名称数据 + 1234
            String commandBody = "99EC" + "92" + 
                                              lengthHex + dataHexBuilder.toString() + "1234";

            YoBTLogger.debug(TAG, "生成的命令: " + commandBody);
            
            return commandBody;
        } catch (UnsupportedEncodingException e) {
            YoBTLogger.logException(TAG, "编码设备名称失败", e);
            // 如果编码失败，返回不带设备名的基本命令
            String baseCommand = "99EC" + "92" + "0000";
            return baseCommand + "1234";
        }
    }

    /**
     * 解析设备重命名命令响应
     * 
     * @param response 响应数据的十六进制字符串
     * @return 解析结果描述
     */
    @Override
    public String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, TAG);

        if (response == null || response.length() < 16) {
            // Short or mismatched replies return text only and do not call notifyCompletion.
            return "响应数据格式错误";
        }

        if (!"99EC92".equals(response.substring(0, 6))) {
            return "响应数据前缀不匹配";
        }
        
        // 提取状态码
        String statusCode = response.substring(10, 12);

        String resultMessage;
        int code;
        int value;
        
        // 00 maps to code 0 and value 1. 01 and 02 map to values 304 and 305, and any other status
        // maps to 404, all with code 3.
        if ("00".equals(statusCode)) {
            resultMessage =  "修改耳机名称成功: " + name;
            code = 0;
            value = 1;
        } else if ("01".equals(statusCode)) {
            resultMessage = "修改耳机名称失败: 名称长度超过限制";
            code = 3;
            value = 304;
        } else if ("02".equals(statusCode)) {
            resultMessage = "修改耳机名称失败: TWS未配对";
            code = 3;
            value = 305;
        } else {
            resultMessage = "修改耳机名称失败: 未知错误，状态码: " + statusCode;
            code = 3;
            value = 404;
        }

        notifyCompletion(code, value, resultMessage);
        return resultMessage;
    }

    @Override
    public boolean matches(String hexData) {
        // 检查是否为命名命令的响应（以99EC92开头）
        if (hexData == null || hexData.length() < 6) {
            return false;
        }
        return hexData.startsWith("99EC" + "92");
    }

    @Override
    public long getTimeout() {
        // This command waits 3500 ms for a reply.
        return 3500L;
    }
}
