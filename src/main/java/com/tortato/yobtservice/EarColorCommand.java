/*
 * Queries the earphone color code and parses the reply byte at chars 10–11 as hex, storing it in
 * color for readers such as the about-device aggregator.
 */
package com.tortato.yobtservice;

/**
 * 表示一个特定于设备的耳机颜色查询命令，获取耳机的颜色信息。
 */
public final class EarColorCommand extends BaseCommand {
    /**
     * Stays 0 until a reply parses; a failed parse leaves it unchanged.
     */
    public int color = 0;

    @Override
    public final String getCommandCode() {
        // 构建实际的命令：99EC91000100+1234
        return "99EC910001001234";
    }

    @Override
    public final boolean matches(String data) {
        StringLogUtil.logString("检查响应匹配: ", data, "EarColorCommand");
        return data != null && data.startsWith("99EC910001");
    }

    @Override
    public final String parseResponse(String data) {
        StringLogUtil.logString("解析响应数据: ", data, "EarColorCommand");
        if (data == null || data.length() < 12) {
            notifyCompletion(3, null, "响应数据格式错误");
            return "响应数据格式错误";
        }

        // 提取颜色数据（从第10个字符开始，取12-10=2个字符）
        String colorData = data.substring(10, 12);
        try {
            // 直接解析为16进制数字
            int color = Integer.parseInt(colorData, 16);
            this.color = color;

            // 通知命令完成
            String colorStr = String.valueOf(color);
            notifyCompletion(0, colorStr, "获取颜色成功");
            return colorStr;
        } catch (NumberFormatException e) {
            notifyCompletion(3, null, "颜色数据解析错误");
            return "颜色数据解析错误";
        }
    }
}
