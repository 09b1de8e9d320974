/*
 * Sends a fixed OTA status query and matches replies of at least sixteen hex characters beginning
 * 99ECA4.
 */
package com.tortato.yobtservice;

public final class OtaStatusCommand extends BaseCommand {

    @Override
    public final String getCommandCode() {
        return "99ECA40001001234";
    }

    @Override
    public final String parseResponse(String dataHex) {
        StringLogUtil.logString("解析响应数据: ", dataHex,"OTAStatusCommand");

        if (dataHex != null && dataHex.length() >= 16) {
            // The boolean boxes to Boolean, selecting the Serializable overload; it is true only
            // if the reply equals the command code exactly.
            notifyCompletion(0, getCommandCode().equals(dataHex), "");
            return "获取成功";
        }
        return "响应数据格式错误";
    }

    @Override
    public final boolean matches(String dataHex) {
        if (dataHex != null && dataHex.length() >= 16) {
            String prefix = dataHex.substring(0, 6);
            return prefix.equals("99ECA4");
        }
        return false;
    }

}
