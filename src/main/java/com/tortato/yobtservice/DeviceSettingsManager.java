/*
 * Sends device-setting and device-information commands and routes each reply to a caller's
 * callback. Each request builds one command, registers a given callback with MessageRouter under
 * that command's id, then enqueues the command through CommandQueueCenter. Most requests are
 * static and keep no state. The debounced firmware query uses the singleton, whose
 * cachedFirmwareVersion and lastFirmwareQueryTime are filled by onFirmwareVersionReceived.
 * matchesDevice accepts incoming data by its six-character prefix.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.RebootResultCallback;
import com.tortato.bleservice.YoCommandApi;

/**
 * 设备设置管理器，负责处理设备固件、设置和配置相关的操作
 */
public final class DeviceSettingsManager extends BaseManager {
    private static final String TAG = "DeviceSettingsManager";
    /**
     * Created lazily by getInstance; the synchronized method makes concurrent first calls share
     * one instance.
     */
    public static DeviceSettingsManager instance;
    /**
     * Empty until a successful debounced query returns a version; an empty value never counts as
     * cached.
     */
    public String cachedFirmwareVersion = "";
    /**
     * Milliseconds of the last cache fill or cache hit. Starting at 0, with an empty cache, makes
     * the first debounced query go to the device.
     */
    public long lastFirmwareQueryTime = 0;

    /**
     * 获取管理器的单例实例（线程安全）
     * @return 管理器实例
     */
    public static synchronized DeviceSettingsManager getInstance() {
        if (instance == null) {
            instance = new DeviceSettingsManager();
        }
        return instance;
    }

    @Override
    public final boolean matchesDevice(String data) {
        // Null or shorter than six chars matches nothing; otherwise only the eight listed prefixes
        // match, e.g. 99EC91... matches but 99EC80... does not.
        if (data == null || data.length() < 6) {
            return false;
        }
        String productType = data.substring(0, 6);
        return "99EC91".equals(productType) || "99EC92".equals(productType) ||
                "99EC93".equals(productType) || "99EC94".equals(productType) ||
                "99EC97".equals(productType) || "99EC98".equals(productType) ||
                "99EC99".equals(productType) || "99EC9E".equals(productType);
    }

    @Override
    public final String getTag() {
        return TAG;
    }

    /**
     * 获取蓝牙设备的型号名称
     * @param callback 查询结果回调
     */
    public static void queryDeviceModelName(YoCommandApi.DeviceModelNameCallback callback) {
        YoBTLogger.info(TAG, "获取蓝牙设备名称");

        // The output is passed on as a string, or as null when there is none.
        BaseCommand command = new DeviceNameGetCommand();
        // The callback is registered under the new command's id before the command is queued.
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> callback.onDeviceModelNameResult(code, output != null ? output.toString() : null),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 修改耳机蓝牙名称
     * @param newName 新名称
     * @param callback 设置结果回调
     */
    public static void renameHeadset(String newName, YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "修改耳机名称: " + newName);

        // The rename reply uses registerResponseCallback and forwards output without converting
        // it, unlike the query methods that call toString.
        BaseCommand command = new DeviceRenameCommand(newName);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 获取蓝牙设备的固件版本
     * @param callback 查询结果回调
     */
    public static void queryFirmwareVersion(YoCommandApi.FirmwareVersionCallback callback) {
        YoBTLogger.info(TAG, "获取固件版本号");

        // This undebounced query uses GitCommitVersionCommand, while queryFirmwareVersionDebounced
        // uses FirmwareVersionCommand2.
        BaseCommand command = new GitCommitVersionCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> callback.onFirmwareVersionResult(code, output != null ? output.toString() : null),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * Caches the version only for code 0 with non-null output; failures leave the cache and
     * timestamp untouched but are still forwarded. callback must be non-null here, and the
     * debounced query registers this only when it is.
     */
    public final void onFirmwareVersionReceived(YoCommandApi.FirmwareVersionCallback callback, int code, Object output, String message) {
        String version = output != null ? output.toString() : null;
        // 缓存成功的结果（code == 0）
        if (code == 0 && version != null) {
            this.cachedFirmwareVersion = version;
            this.lastFirmwareQueryTime = System.currentTimeMillis();
        }
        callback.onFirmwareVersionResult(code, version);
    }

    /**
     * 获取蓝牙设备的固件版本（高并发防抖）
     * 在5秒内连续查询时，返回缓存的固件版本号
     * @param callback 查询结果回调
     */
    public final void queryFirmwareVersionDebounced(YoCommandApi.FirmwareVersionCallback callback) {
        YoBTLogger.info(TAG, "获取固件版本号");

        long currentTime = System.currentTimeMillis();
        long timeSinceLastQuery = currentTime - lastFirmwareQueryTime;
        boolean hasCachedValue = this.cachedFirmwareVersion != null && !this.cachedFirmwareVersion.isEmpty();

        // A cache hit needs a non-empty version and less than 5000 ms since the last fill or hit.
        // Each hit resets the timestamp, so the window slides: with a fill at 0 ms and calls at
        // 3000 and 7000 ms, both calls are served from cache.
        if (timeSinceLastQuery < 5000 && hasCachedValue) {
            YoBTLogger.info(TAG, "防抖间隔内，返回缓存的固件版本号" + cachedFirmwareVersion);
            if (callback != null) {
                callback.onFirmwareVersionResult(0, this.cachedFirmwareVersion);
            }
            lastFirmwareQueryTime = System.currentTimeMillis();
            return;
        }

        // On a miss the reply goes through onFirmwareVersionReceived so that it is cached; with a
        // null callback nothing is registered and the cache is not refreshed.
        BaseCommand command = new FirmwareVersionCommand2();
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> onFirmwareVersionReceived(callback, code, output, message),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 获取充电盒中固件版本号
     * @param callback 查询结果回调
     */
    public static void queryChargingBoxFirmwareVersion(YoCommandApi.FirmwareVersionCallback callback) {
        YoBTLogger.info(TAG, "获取充电盒固件版本号");

        // Charging-case firmware is read with FirmwareVersionCommand, separate from both earphone
        // version commands.
        BaseCommand command = new FirmwareVersionCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> callback.onFirmwareVersionResult(code, output != null ? output.toString() : null),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 获取蓝牙耳机A2DP转码情况
     * @param callback 查询结果回调
     */
    public static void queryA2dpCodeType(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "获取A2DP码类型");

        // This is a response-style registration: the raw output is passed to onCommandResult.
        BaseCommand command = new A2dpCodeTypeCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 获取蓝牙耳机经典蓝牙MAC地址
     * @param callback 查询结果回调
     */
    public static void queryClassicBtAddress(YoCommandApi.ClassicBtAddressCallback callback) {
        YoBTLogger.info(TAG, "获取经典蓝牙MAC地址");

        BaseCommand command = new ClassicBtAddressCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> callback.onClassicBtAddressResult(code, output != null ? output.toString() : null),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 获取耳机颜色
     * @param callback 查询结果回调
     */
    public static void queryEarColor(YoCommandApi.EarColorCallback callback) {
        YoBTLogger.info(TAG, "获取耳机颜色");

        BaseCommand command = new EarColorCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerMessageCallback(
                    (code, output, message) -> callback.onEarColorResult(code, output != null ? output.toString() : null),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 启动OTA
     * @param callback 设置结果回调
     */
    public static void startOta(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "开始OTA");

        // Starting OTA sends OtaStatusCommand and reports its raw reply output.
        BaseCommand command = new OtaStatusCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 清除配对记录
     * @param callback 清除结果回调
     */
    public static void clearPairing(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "清除配对记录");

        BaseCommand command = new ClearPairingCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 开启耳机入耳检测功能
     * @param callback 开启结果回调
     */
    public static void enableEarCheck(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "开启耳检");

        // The enable and disable methods differ only in the flag given to EarCheckCommand, which
        // selects 01 or 00 in the payload.
        BaseCommand command = new EarCheckCommand(true);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    /**
     * 关闭耳机入耳检测功能
     * @param callback 关闭结果回调
     */
    public static void disableEarCheck(YoCommandApi.CommandResultCallback callback) {
        YoBTLogger.info(TAG, "关闭耳检");

        BaseCommand command = new EarCheckCommand(false);
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback(
                    (code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }

    public static void rebootDevice(RebootResultCallback rebootCallback) {
        YoBTLogger.info(TAG, "重启设备");
        // RebootResultCallback is assignable to CommandResultCallback, so the reboot reply arrives
        // through the same onCommandResult path as other settings.
        final YoCommandApi.CommandResultCallback callback = rebootCallback;

        BaseCommand command = new DeviceRebootCommand();
        if (callback != null) {
            MessageRouter.getInstance().registerResponseCallback((code, output, message) -> callback.onCommandResult(code, output),
                    command.commandId);
        }
        BaseManager.sendCommand(command);
    }
}
