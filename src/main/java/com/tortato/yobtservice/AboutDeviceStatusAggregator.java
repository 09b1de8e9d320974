/*
 * Runs three device queries in turn (name, classic Bluetooth address, ear color) and merges their
 * answers for one callback. The command runner passes each finished command to process, which
 * saves its result, advances step and returns the next command or null. onSuccess or onFailure
 * then reports the outcome.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.YoCommandApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备信息聚合命令块：
 * 1) 获取设备名  2) 获取蓝牙MAC  3) 获取耳机颜色
 */
public final class AboutDeviceStatusAggregator extends CommandBlock {

    // 中间结果
    public final LinkedHashMap<String, String> results = new LinkedHashMap<>();

    // 当前执行到的步骤
    public int step = 0;

    /**
     * May be null; then neither onSuccess nor onFailure reports anything.
     */
    public final YoCommandApi.AboutDeviceStatusCallback callback;

    public AboutDeviceStatusAggregator(YoCommandApi.AboutDeviceStatusCallback callback) {
        this.callback = callback;
    }


    @Override
    public final BaseCommand process(BaseCommand lastFinished) {
        // 看上一条有没有失败
        if (lastFinished != null && lastFinished.status != 5) {
            // Only status 5 counts as finished. Other statuses are logged, and the sequence still
            // moves on to the next query.
            YoBTLogger.warn("AboutDeviceStatusAggregator", "上一个命令 " + lastFinished.commandId + " 失败或未完成，跳过结果收集。");
        } else if (lastFinished != null) {
            // 从上一条收集结果
            if (lastFinished instanceof DeviceNameGetCommand) {
                results.put("name", ((DeviceNameGetCommand) lastFinished).deviceName);
            } else if (lastFinished instanceof ClassicBtAddressCommand) {
                results.put("mac", ((ClassicBtAddressCommand) lastFinished).macAddress);
            } else if (lastFinished instanceof EarColorCommand) {
                results.put("color", String.valueOf(((EarColorCommand) lastFinished).color));
            }
        }

        // Trace: a null input gives step 1 and DeviceNameGetCommand. After that, step 2 gives
        // ClassicBtAddressCommand, step 3 gives EarColorCommand, and step 4 returns null.
        step++;
        switch (step) {
            case 1:
                return new DeviceNameGetCommand();
            case 2:
                return new ClassicBtAddressCommand();
            case 3:
                return new EarColorCommand();
            default:
                return null; // 结束
        }
    }

    @Override
    public final boolean isFinished() {
        return step != 3; // 到第3步就该结束了
    }

    @Override
    public final void onSuccess() {
        YoBTLogger.info("AboutDeviceStatusAggregator", "命令块执行完成");
        Map<String, String> final_result = new LinkedHashMap<>();
        // Name, address and color appear only if their query reached status 5; model name and
        // device code are always added.
        if (results.containsKey("name")) final_result.put("70", results.get("name"));
        final_result.put("71", DeviceConstants.modelName);
        if (results.containsKey("mac")) final_result.put("73", results.get("mac"));
        if (results.containsKey("color")) final_result.put("74", results.get("color"));
        final_result.put("75", DeviceConstants.deviceCode);

        if (callback != null)
            callback.onAboutDeviceStatusResult(0, final_result);
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        YoBTLogger.error("AboutDeviceStatusAggregator", "命令块执行失败: " + message);
        if (callback != null)
            callback.onAboutDeviceStatusResult(statusCode, new LinkedHashMap<>());
    }
}
