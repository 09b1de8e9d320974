/*
 * Sets the earphone EQ mode to one of four values and confirms it by comparing the mode echoed in
 * the reply with the requested one.
 */
package com.tortato.yobtservice;

/**
 * EQ模式设置命令
 * 命令格式：99EC830001+EQMode(1字节)+1234
 */
public final class EqModeCommand extends BaseCommand {
    /**
     * Always 0–3, enforced by the constructor.
     */
    public final int mode;

    /**
     * 构造函数，初始化命令并设置目标EQ模式
     * @param mode 耳机EQ模式，必须为0(音乐模式)、1(电影模式)、2(新闻模式)或3(老年人模式)中的一个
     * @throws IllegalArgumentException 如果模式值不在0-3范围内
     */
    public EqModeCommand(int mode) {
        // 验证模式值的有效性
        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            throw new IllegalArgumentException("无效的EQ模式: " + mode);
        }
        this.mode = mode;
    }

    @Override
    public final String getCommandCode() {
        // 构建命令：99EC830001[mode-2位大写HEX]1234
        String modeHex = String.format("%02X", this.mode);
        return "99EC830001" + modeHex + "1234";
    }

    @Override
    public final boolean matches(String data) {
        // 检查数据是否有效且由99EC830001开头
        return data != null && data.length() >= 10 && "99EC830001".equals(data.substring(0, 10));
    }

    @Override
    public final String parseResponse(String data) {
        StringLogUtil.logString("解析响应数据: ", data, "EQModeCommand");
        if (data == null || data.length() < 12) {
            return "响应数据格式错误";
        }

        // 提取EQ模式数据（10-11位）
        String modeData = data.substring(10, 12);
        try {
            // 按16进制解析
            int responseMode = Integer.parseInt(modeData, 16);
            // Success needs the echoed byte to equal the requested mode; e.g. requesting 3 and
            // receiving 01 gives status 3, a failure message and output 0.
            boolean isSuccess = responseMode == this.mode;

            // 获取模式名称
            String modeName;
            // The name comes from the requested mode, not the echoed one, so a failure message
            // names the mode that was asked for.
            switch (this.mode) {
                case 0:
                    modeName = "音乐模式";
                    break;
                case 1:
                    modeName = "电影模式";
                    break;
                case 2:
                    modeName = "新闻模式";
                    break;
                case 3:
                    modeName = "老年人模式";
                    break;
                default:
                    modeName = "未知模式";
                    break;
            }
            String message = isSuccess ? modeName + "设置成功" : modeName + "设置失败";
            notifyCompletion(isSuccess ? 0 : 3,
                    isSuccess ? responseMode : 0, // 失败时置0
                    message);
            return message;

        } catch (NumberFormatException e) {
            // Non-hex chars at 10–11 are logged with the raw pair and reported as status 3 with
            // output 0.
            String message = "解析EQ模式状态失败";
            YoBTLogger.logException("EQModeCommand", message + ": " + modeData, e);
            notifyCompletion(3, 0, message);
            return message;
        }
    }
}
