/*
 * Builds the game mode on/off command and checks the reply: the state the device echoes at
 * characters 10..12 must equal the requested one. For example, enabling sends 99EC89000101
 * followed by 1234. A reply of 99EC89000101 completes with code 0 and value 1, while 99EC89000100
 * completes with code 3 and value 0.
 */
package com.tortato.yobtservice;

/**
 * 游戏模式设置命令
 * <p>
 * 该类用于实现游戏低延迟模式的开启和关闭功能。
 * </p>
 *
 * @see BaseCommand 命令基类
 */
public final class GameModeCommand extends BaseCommand {

    /**
     * 游戏模式状态
     */
    public final boolean enabled;

    /**
     * 构造函数
     *
     * @param openGame 游戏模式开关状态，true表示开启游戏模式，false表示关闭游戏模式
     */
    public GameModeCommand(boolean openGame) {
        this.enabled = openGame;
    }

    /**
     * 获取命令代码
     * <p>
     * 根据游戏模式开关状态返回相应的命令代码
     * </p>
     *
     * @return 命令代码
     */
    @Override
    public final String getCommandCode() {
        // 命令格式: 99EC890001XX 1234
        // XX为游戏模式状态: 01-开启, 00-关闭
        String dataCode = enabled ? "01" : "00";
        return "99EC890001" + dataCode + "1234";
    }

    /**
     * 解析响应数据
     * <p>
     * 当收到耳机的响应数据后，该方法会被调用。
     * 检查响应数据是否表示游戏模式设置成功。
     * </p>
     *
     * @param response 响应数据
     */
    @Override
    public final String parseResponse(String response) {
        StringLogUtil.logString("解析响应数据: ", response, "GameModeCommand");

        if (response != null && response.length() >= 12) {
            // 响应格式: 99EC890001XX (XX表示当前游戏模式状态)
            // 返回的状态与请求的状态一致即为设置成功
            String actualState = response.substring(10, 12);
            // Anything other than exactly "01", including lowercase or unexpected text, counts as
            // off.
            int stateValue = "01".equals(actualState) ? 1 : 0;
            boolean isSuccess = stateValue == (enabled ? 1 : 0);

            // 构造执行结果信息
            String result = "游戏模式" + (enabled ? "开启" : "关闭");
            if (isSuccess) {
                result += "成功";
                notifyCompletion(0, stateValue, result);
            } else {
                result += "失败";
                notifyCompletion(3, stateValue, result);
            }

            return result;
        }

        // A null or short reply returns this text without calling notifyCompletion.
        return "响应数据格式错误";
    }

    @Override
    public final boolean matches(String response) {
        // Unlike FindAlertStopCommand, this prefix check is case-sensitive.
        if (response == null || response.length() < 10) {
            return false;
        }
        
        String prefix = "99EC890001";
        return prefix.equals(response.substring(0, prefix.length()));
    }
}
