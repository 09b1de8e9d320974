/*
 * Bridges Flutter method-channel calls to a Bluetooth earbud SDK through one eagerly created
 * singleton. Flutter requests come in through dispatchGetDeviceStatus, sendCmd, ota, connect and
 * the scan methods, and each is forwarded to the SDK's command, BLE, classic-Bluetooth (SPP) or
 * OTA API. Answers arrive later in SDK callbacks, which build maps carrying "cmd" and "code" and
 * push them back with sendBackToFlutter on channels such as onCmdResult, onStatusResult and
 * onConnectResult. init must run before any other call, because nearly every method dereferences
 * mBtInit, sppAPI or otaAPI, and release nulls all three. connectedBlueMac is the shared state:
 * connect and scanAndConnectBt set it, BLE connection events are filtered against it, and OTA, the
 * device id and several disconnect events use it.
 */
package com.example.vidda_hiclip.ear;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.vidda_hiclip.AbBleManager;
import com.tortato.bleservice.YoBLEApi;
import com.tortato.bleservice.YoCommandApi;
import com.tortato.bleservice.scanner.ScanConfig;
import com.tortato.sppservice.YoSPPApi;
import com.tortato.sppservice.connect.SppConnectCallback;
import com.tortato.yobtsdkserver.YoBTInit;
import com.tortato.yotasdk.YOTAApi;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 蓝牙耳机管理类
 * <p>
 * 封装蓝牙耳机的扫描、连接、控制、OTA升级等核心功能
 * 采用单例模式确保全局唯一实例
 */
public class BleEarManager extends AbBleManager {

    /** 单例实例 */
    private static final BleEarManager instance = new BleEarManager();
    /** 蓝牙初始化工具类 */
    private YoBTInit mBtInit;
    private int lastOTAProgress = 0;
    /**
     * Set by ensureOTAInit and used by otaStart, otaCancel and destroyOTA; release sets it to
     * null, so OTA commands require init to have run since the last release.
     */
    private YOTAApi otaAPI;
    /**
     * Set by ensureSppInit; it stays null if that method's guarded block fails before assignment,
     * because the exception is only logged there.
     */
    private YoSPPApi sppAPI;
    /**
     * The MAC of the device the app is targeting; connect and scanAndConnectBt write it before any
     * result is known, and nothing in this class clears it, so after a disconnect or release it
     * still holds the last target.
     */
    private String connectedBlueMac = "";

    /**
     * Private so the static instance below is the only one; callers use getInstance.
     */
    private BleEarManager() {
    }

    /**
     * 获取单例实例
     * @return BleEarManager 实例
     */
    public static BleEarManager getInstance() {
        // Created when the class loads, but unusable until init has set up the SDK references.
        return instance;
    }

    /**
     * 初始化管理器（由 AbBleManager 定义）
     * <p>
     * 初始化 BLE SDK、OTA SDK 以及经典蓝牙监听器
     *
     * @param context 上下文
     */
    @Override
    public void init(Context context, MethodChannel methodChannel) {
        // TAG is a base-class field; it is assigned here before super.init runs.
        TAG = "BleEarManager";
        super.init(context, methodChannel);
        // Order matters: the BLE SDK is set up first and throws IllegalStateException on failure,
        // which aborts the OTA and SPP setup that follow. The context is cast to Application
        // inside ensureAPIInit, so it must be the application context.
        ensureAPIInit(context);
        ensureOTAInit(context);
        // SPP setup goes last and only logs its own failures, so init can return with sppAPI still
        // null.
        ensureSppInit(context);
    }

    @Override
    public void rebootDevice(Context context) {
        // Requires init; after release mBtInit is null and this throws NullPointerException.
        mBtInit.getCommandApi().rebootDevice();
    }

    @Override
    public void dispatchGetDeviceStatus(String command, Object value) {
        // Maps Flutter query names to SDK getters; value is ignored and an unknown name does
        // nothing. Nothing is returned here: each getter replies later on onStatusResult with a
        // "cmd" matching the name given here.
        switch (command) {
            case "getHomeStatus":
                getHomePageStatus();
                break;
            case "getAboutDeviceStatus":
                getAboutDeviceStatus();
                break;
            case "getBatteryInfo":
                getFullBatteryInfo();
                break;
            case "getFirmwareVersion":
                getFirmwareVersion();
                break;
            case "getFindAlertState":
                findAlertState();
                break;
            case "getA2dpCodeType":
                getA2DPCodeType();
                break;
        }

    }


    @Override
    public void sendCmd(String cmd, Object value) {
        // Each numeric case casts value to Integer, so a null value fails when unboxed and a
        // non-Integer fails the cast. The find and cancel cases ignore value. Replies arrive
        // asynchronously on onCmdResult.
        switch (cmd) {
            case "setSoundQualityMode":
                setSoundQualityMode((Integer) value);
                break;
            case "setVolumeAdaptive":
                setVolumeAdaptive((Integer) value);
                break;
            // "setSoundMode" goes to the one-argument setEQMode further down, which replies under
            // the same cmd name.
            case "setSoundMode":
                setEQMode((Integer) value);
                break;
            // Hearing protection is driven by the SDK's volume-reminder command; the reply still
            // uses cmd "setHearProtect".
            case "setHearProtect":
                setHearProtect((Integer) value);
                break;
            case "setGesture2Clicks":
                doubleClickFunction((Integer) value);
                break;
            case "setGesture3Clicks":
                tripleClickFunction((Integer) value);
                break;
            case "setWearDetect":
                setWearDetect((Integer) value);
                break;
            case "setVoiceControl":
                setVoiceWakeup((Integer) value);
                break;
            case "setGameMode":
                setGameMode((Integer) value);
                break;
            case "setFallAlert":
                setFallAlert((Integer) value);
                break;
            // The single-side find commands pass true to start the alert and the cancel cases
            // below pass false; "cancelFindAlert" uses a separate SDK call instead.
            case "setFindLeftAlert":
                setFindLeftAlert(true);
                break;
            case "setFindRightAlert":
                setFindRightAlert(true);
                break;
            case "cancelFindAlert":
                cancelFindAlert();
                break;
            case "cancelFindRightAlert":
                setFindRightAlert(false);
                break;
            case "cancelFindLeftAlert":
                setFindLeftAlert(false);
                break;
        }
    }


    /**
     * 设置左耳双击功能
     * @param value 功能模式（具体值参考 SDK 文档）
     */
    public void doubleClickFunction(int value) {
        // The reply echoes the SDK code and result under the Flutter command name
        // "setGesture2Clicks", not this method's name, so Flutter can match it to its request.
        mBtInit.getCommandApi().doubleClickFunction(value, (code, result) -> {
            debugPrint("doubleClickFunction", "左耳设置2次", "setGesture2Clicks", code);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setGesture2Clicks");
            resultMap.put("value", result);
            sendBackToFlutter("onCmdResult", resultMap);
        });
    }

    /**
     * 设置左耳三击功能
     * @param value 功能模式（具体值参考 SDK 文档）
     */
    public void tripleClickFunction(int value) {
        mBtInit.getCommandApi().tripleClickFunction(value, (code, result) -> {
            debugPrint("tripleClickFunction", "左耳设置3次", "setGesture3Clicks", code);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setGesture3Clicks");
            resultMap.put("value", result);
            sendBackToFlutter("onCmdResult", resultMap);
        });
    }

    /**
     * 设置音量自适应
     *
     * @param enabled 1-开启, 0-关闭
     */
    public void setVolumeAdaptive(int enabled) {
        // Only 1 turns the feature on; 0, 2 or any other integer sends false.
        mBtInit.getCommandApi().setVolumeAdaptive(
                enabled == 1,
                (code, value) -> {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", code);
                    resultMap.put("cmd", "setVolumeAdaptive");
                    resultMap.put("value", value);
                    sendBackToFlutter("onCmdResult", resultMap);
                    debugPrint("onCmdResult", "setVolumeAdaptive", resultMap);
                }
        );
    }

    /**
     * 设置入耳检测
     *
     * @param enabled 1-开启, 0-关闭
     */
    public void setWearDetect(int enabled) {
        // Same pattern as setVolumeAdaptive: enabled == 1 is the only "on" value.
        mBtInit.getCommandApi().setWearDetection(
                enabled == 1,
                (code, value) -> {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", code);
                    resultMap.put("cmd", "setWearDetect");
                    resultMap.put("value", value);
                    sendBackToFlutter("onCmdResult", resultMap);
                    debugPrint("onCmdResult", "setWearDetect", resultMap);
                }
        );
    }

    /**
     * 设置唤醒词（语音控制）
     *
     * @param enabled 1-开启, 0-关闭
     */
    public void setVoiceWakeup(int enabled) {
        // The reply cmd is "setVoiceControl", the sendCmd key, not the SDK method name.
        mBtInit.getCommandApi().setVoiceWakeup(
                enabled == 1,
                (code, value) -> {
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("code", code);
                    resultMap.put("cmd", "setVoiceControl");
                    resultMap.put("value", value);
                    sendBackToFlutter("onCmdResult", resultMap);
                    debugPrint("onCmdResult", "setVoiceControl", resultMap);
                }
        );
    }

    /**
     * Variant that lets the caller choose the reply channel and cmd name; otherwise it works like
     * the one-argument setEQMode.
     */
    public void setEQMode(Context context, String channelName, String cmdType, int mode) {
        mBtInit.getCommandApi().setEQMode(mode, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", cmdType);
            // Only the last decimal digit of the SDK value is reported: 13 becomes 3, 7 stays 7.
            resultMap.put("value", value % 10);
            sendBackToFlutter(channelName, resultMap);
            debugPrint(channelName, cmdType, resultMap);
        });
    }

    public void setSoundQualityMode(int enabled) {
        // Unlike most setters here, any nonzero value counts as on, so 2 enables the mode.
        mBtInit.getCommandApi().setSoundQualityMode(enabled != 0, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setSoundQualityMode");
            // The reported value is inverted: an SDK value of 0 is sent as 1, and any other value,
            // for example 1, is sent as 0.
            resultMap.put("value", value == 0 ? 1 : 0);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setSoundQualityMode", resultMap);
        });
    }

    /**
     * 获取设备信息（颜色、特征码、MAC、名称、序列号、型号）
     *
     * @param context Android 上下文
     */
    public void getDeviceStatus(final Context context) {
        // Renames the SDK's numbered keys for Flutter: "70" name, "71" type, "72" serialNo, "73"
        // mac, "74" color, "75" fc. A key the SDK leaves out becomes a null entry.
        mBtInit.getCommandApi().getAboutDeviceStatus(
                (code, resultMap) -> {
                    Map<String, Object> statusMap = new HashMap<>();
                    statusMap.put("cmd", "getAboutDeviceStatus");
                    statusMap.put("code", code);
                    statusMap.put("color", resultMap.get("74"));
                    statusMap.put("fc", resultMap.get("75"));
                    statusMap.put("mac", resultMap.get("73"));
                    statusMap.put("name", resultMap.get("70"));
                    statusMap.put("serialNo", resultMap.get("72"));
                    statusMap.put("type", resultMap.get("71"));
                    sendBackToFlutter("onStatusResult", statusMap);
                    debugPrint("Android 响应flutter", statusMap);
                }
        );

    }

    /**
     * Builds one snapshot of the home page from the SDK's keyed string map. With a null map,
     * Flutter still gets a reply holding only cmd and code.
     */
    public void getHomePageStatus() {
        mBtInit.getCommandApi().getHomePageStatus((code, resultMap) -> {
            Map<String, Object> resultMapTmp = new HashMap<>();
            resultMapTmp.put("cmd", "getHomeStatus");
            resultMapTmp.put("code", code);
            if (resultMap != null) {
                // A battery level is included only if its value is non-empty and not "--". For
                // example, "80_1" = "--" leaves leftLevel out entirely, while "80_1" = "85" sends
                // leftLevel 85 as an Integer.
                if (resultMap.get("80_1") != null && !TextUtils.isEmpty(resultMap.get("80_1"))
                        && !"--".equals(resultMap.get("80_1"))) {
                    resultMapTmp.put("leftLevel", getValueAutoParse(resultMap, "80_1"));
                }

                if (resultMap.get("80_2") != null && !TextUtils.isEmpty(resultMap.get("80_2"))
                        && !"--".equals(resultMap.get("80_2"))) {
                    resultMapTmp.put("rightLevel", getValueAutoParse(resultMap, "80_2"));
                }

                if (resultMap.get("80_3") != null && !TextUtils.isEmpty(resultMap.get("80_3"))
                        && !"--".equals(resultMap.get("80_3"))) {
                    resultMapTmp.put("caseLevel", getValueAutoParse(resultMap, "80_3"));
                }


                // These keys are always put, even when absent: getValueAutoParse gives null for a
                // missing key, an Integer for decimal text and the raw string otherwise. Flutter
                // must therefore handle mixed types for each field.
                resultMapTmp.put("soundQualityMode", getValueAutoParse(resultMap, "81"));
                resultMapTmp.put("volumeAdaptive", getValueAutoParse(resultMap, "82"));
                resultMapTmp.put("soundMode", getValueAutoParse(resultMap, "83"));
                resultMapTmp.put("hearProtect", getValueAutoParse(resultMap, "84"));
                resultMapTmp.put("gesture2Clicks", getValueAutoParse(resultMap, "85_0"));
                resultMapTmp.put("gesture3Clicks", getValueAutoParse(resultMap, "85_1"));
                resultMapTmp.put("wearDetect", getValueAutoParse(resultMap, "87"));
                resultMapTmp.put("voiceControl", getValueAutoParse(resultMap, "88"));
                resultMapTmp.put("gameMode", getValueAutoParse(resultMap, "89"));
                resultMapTmp.put("fallAlert", getValueAutoParse(resultMap, "8A"));
                // A version like "1.0.3" stays a String, while a purely decimal one such as "103"
                // would arrive as the Integer 103.
                resultMapTmp.put("firmwareVersion", getValueAutoParse(resultMap, "94"));
                resultMapTmp.put("caseCharge", getValueAutoParse(resultMap, "95"));
            }
            sendBackToFlutter("onStatusResult", resultMapTmp);
            debugPrint("Android 响应flutter", resultMapTmp);
        });
    }


    /**
     * 释放资源
     *
     * @param context
     */
    @Override
    public void release(Context context) {
        // The finally block nulls all three SDK references even if the SDK release throws. A later
        // init then rebuilds them, because ensureAPIInit only skips setup while mBtInit is
        // non-null.
        try {
            if (mBtInit != null) {
                mBtInit.release();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mBtInit = null;
            otaAPI = null;
            sppAPI = null;
        }
    }

    @Override
    public void connect(Context context, String mac, boolean isFilter) {
        // Stored before the check so that the BLE connection event for this MAC passes the filter
        // in onConnectionStateChanged; it stays stored even when the check below fails.
        connectedBlueMac = mac;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mac", mac);
        // A BLE reconnect is attempted only when the classic link to the same MAC is already up;
        // otherwise Flutter gets code 2 with an empty uuid and the method stops.
        int isConnectClassicBle = isConnectClassicBle(context, paramsMap);
        if (isConnectClassicBle != 1) {
            Map<String, Object> resultMap = new HashMap<>();
            // Code 2 means the classic link was missing; the BLE outcome itself is reported later
            // by bleListener as 0 (connected) or 1 (disconnected).
            resultMap.put("code", 2);
            resultMap.put("mac", mac);
            resultMap.put("uuid", "");
            debugPrint("没有连接上经典蓝牙", "onConnectResult", resultMap);
            sendBackToFlutter("onConnectResult", resultMap);
            return;
        }
        // Returns immediately; the result comes through bleListener.onConnectionStateChanged.
        mBtInit.getBleApi().reconnectWithMac(mac);
    }

    @Override
    public void disconnect(Context context) {
        mBtInit.getBleApi().disconnect();
    }

    @Override
    public void startScan(Context context, Map<String, Object> paramsMap) {
        int timeoutSecond;
        try {
            // A missing "timeout" fails on unboxing null and a non-Integer fails the cast; both
            // land in the catch and fall back to 10 seconds.
            timeoutSecond = (int) paramsMap.get("timeout");
        } catch (Exception e) {
            timeoutSecond = 10;
            debugPrint("flutter 没有传递扫描时间，默认10秒");
        }
        ScanConfig config = new ScanConfig();
        // Converts seconds to milliseconds in long arithmetic because of the 1000L literal: a
        // timeout of 30 becomes 30000 ms.
        config.setScanTimeout(timeoutSecond * 1000L);
        // The feature-code filter is enabled per scan here, on top of the filters set once in
        // ensureScanInit. Found devices are reported through bleListener.onDeviceFound on
        // onScanResult.
        config.useOurFeatureCodeFilter(true);
        mBtInit.getBleApi().startScanWithConfig(config);
    }

    @Override
    public void stopScan(Context context) {
        mBtInit.getBleApi().stopScan();
    }

    @Override
    public boolean checkBluetoothPermissions(Context context) {
        return mBtInit.getBleApi().checkBluetoothPermissions(context);
    }

    @Override
    public void destroyOTA(Context context) {
        // Unlike otaCancel, this tolerates a null otaAPI and only logs failures, so it can run
        // during teardown.
        if (otaAPI != null) {
            try {
                otaAPI.cancelUpgrade();
            } catch (Exception exception) {
                Log.w(TAG, "destroyOTA", exception);
            }
        }
    }

    /**
     * 扫描并连接经典蓝牙
     *
     * @param paramsMap
     * @param result
     */
    @Override
    public void scanAndConnectBt(Context context, Map<String, Object> paramsMap, MethodChannel.Result result) {

        // This path replies through the MethodChannel.Result directly instead of an event channel:
        // 0 when connected, 2 when the SDK error text is exactly "未配对", and 1 for any other
        // failure. The scan-and-connect is given 10 seconds.
        String mac = (String) paramsMap.get("mac");
        connectedBlueMac = mac;
        sppAPI.scanAndConnect(null, mac,
                10 * 1000L, true, null, new SppConnectCallback() {
                    @Override
                    public void onConnected(BluetoothDevice device, BluetoothSocket bluetoothSocket) {
                        debugPrint("scanAndConnectBt onConnected");
                        // A Result may be answered only once; if the SDK reports the connection
                        // again, the second success call throws and is only logged.
                        try {
                            result.success(0);
                        } catch (Exception e) {
                            Log.e(TAG, "onConnected重复调用" + e.getMessage());
                        }
                    }

                    @Override
                    public void onConnectFailed(BluetoothDevice device, String errorMsg) {
                        debugPrint("scanAndConnectBt onConnectFailed, reason:" + errorMsg);
                        try{
                            if ("未配对".equals(errorMsg)) {
                                result.success(2);
                            } else {
                                result.success(1);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onConnectFailed重复调用" + e.getMessage());
                        }

                    }
                });
    }

    /**
     * Synchronous check that returns 1 or 0 rather than a boolean. It returns 0 for a null or
     * empty MAC and for any exception, including a null sppAPI, which fails inside the try.
     */
    private int isConnectClassicBle(Context context, Map<String, Object> paramsMap) {
        String mac = (String) paramsMap.get("mac");
        if (mac == null || mac.isEmpty()) {
            return 0;
        }
        try {
            boolean ret = sppAPI.isSppDeviceConnected(mac);
            debugPrint("YoSPPApi是否连接了经典蓝牙", ret, mac);
            return ret ? 1 : 0;
        } catch (Exception e) {
            debugPrint("判断经典蓝牙连接报错", e);
            return 0;
        }
    }

    /**
     * 初始化蓝牙 SDK
     */
    private void ensureAPIInit(Context context) {
        // Makes init idempotent: once mBtInit is set, neither the SDK setup nor the bleListener
        // registration in ensureScanInit runs again.
        if (mBtInit != null) return;
        mBtInit = YoBTInit.getInstance();
        // Casting to Application throws ClassCastException if init was handed an activity or other
        // non-application context.
        mBtInit.init((Application) context);
        if (mBtInit == null) {
            throw new IllegalStateException("BLE 未初始化，请确保 GGECHSApplication 初始化成功");
        } else {
            mBtInit.initMarket(2, false);
        }
        // Scan setup runs only on this first-time path.
        ensureScanInit(context);
    }

    /**
     * 扫描相关的初始化
     */
    private void ensureScanInit(Context context) {
        if (mBtInit == null) return;
        //设置扫描过滤
        mBtInit.getBleApi().setFilterNoNameDevices(true);
        mBtInit.getBleApi().setFilterByFeatureCode(true);
        mBtInit.getBleApi().setFileLogEnabled(false);

        // bleListener is the single entry point for connection, scan and Bluetooth on/off events;
        // it is registered once per SDK setup.
        mBtInit.getBleApi().registerListener(bleListener);
        //再次校验蓝牙一次
        if (mBtInit.getBleApi() == null) {
            throw new IllegalStateException("BLE 未初始化，请确保 GGECHSApplication 初始化成功");
        }
    }

    @Override
    protected String getDeviceId() {
        // Returns "-1" when no device has been targeted; otherwise it returns the fixed prefix
        // joined to the MAC, for example prefix + "_" + "AA:BB:CC:DD:EE:FF".
        if (connectedBlueMac == null || connectedBlueMac.isEmpty()) {
            return "-1";
        } else {
            return "86103800900000100000fffe_" + connectedBlueMac;
        }
    }

    @Override
    public void ota(Context context, Map<String, Object> paramsMap) {

        // A missing "cmd" throws NullPointerException here, while an unknown cmd is ignored. The
        // expected sequence is initOTA to copy the firmware, checkOTA, then startOTA, with stopOTA
        // available to abort.
        String cmd = Objects.requireNonNull((String) paramsMap.get("cmd"));
        switch (cmd) {
            case "initOTA":
                initOta(context, paramsMap);
                break;
            case "checkOTA":
                otaCheck();
                break;
            case "startOTA":
                // The upgrade target is the stored connectedBlueMac, not a MAC from paramsMap.
                otaStart(connectedBlueMac);
                break;
            case "stopOTA":
                otaCancel();
                break;
        }

    }

    @Override
    public void isConnectClassicBleAsync(Context context, Map<String, Object> paramsMap, MethodChannel.Result result) {
        // A null context or an empty mac replies 0 at once.
        if (context == null) {
            result.success(0);
        } else {
            reportRemoteLog("开始调用isConnectClassicBleAsync");
            Log.d(TAG, "开始调用isConnectClassicBleAsync");
            String mac = (String) paramsMap.get("mac");
            if (mac == null || mac.isEmpty()) {
                result.success(0);
                return;
            }
            try {
                // The callback answers the Result asynchronously with 1 or 0; only an exception
                // thrown while starting the query is caught below and answered with 0.
                YoSPPApi.getInstance(context).isSppDeviceConnectedAsync(mac, connected -> {
                    debugPrint("YoSPPApi是否连接了经典蓝牙", connected, mac);
                    reportRemoteLog("[isConnectClassicBleAsync]:YoSPPApi是否连接了经典蓝牙:", connected);
                    result.success(connected ? 1 : 0);
                });
            } catch (Exception e) {
                debugPrint("判断经典蓝牙连接报错", e);
                reportRemoteLog("[isConnectClassicBleAsync]:判断经典蓝牙连接报错:", e.getMessage());
                result.success(0);
            }
        }
    }

    /**
     * Sends the state under "status", not "value"; findAlertStatusCallback uses the same cmd and
     * key, so Flutter handles polled and pushed states alike.
     */
    public void findAlertState() {
        mBtInit.getCommandApi().getFindAlertState((code, status) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "getFindAlertState");
            resultMap.put("status", status);
            sendBackToFlutter("onStatusResult", resultMap);
        });
    }

    public void setGameMode(int enabled) {
        // enabled == 1 is the only value that turns game mode on.
        mBtInit.getCommandApi().setGameMode(enabled == 1, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setGameMode");
            resultMap.put("value", value);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setGameMode", resultMap);
        });
    }

    /**
     * Only the first callback is forwarded; state-change notifications from the second are
     * ignored. If the SDK call throws synchronously, including when mBtInit is null, the catch
     * below still answers Flutter.
     */
    public void getFullBatteryInfo() {
        try {
            mBtInit.getCommandApi().getFullBatteryInfo((code, left, right, box) -> {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("cmd", "getBatteryInfo");
                resultMap.put("code", code);
                resultMap.put("leftLevel", left);
                resultMap.put("rightLevel", right);
                resultMap.put("caseLevel", box);
                sendBackToFlutter("onStatusResult", resultMap);
                debugPrint("Android 响应flutter  {电量getFullBatteryInfo 方法名:onStatusResult 参数信息:" + resultMap.toString() + "}");
            }, (code, state) -> {
                // 电池状态变化回调，此处不处理
            });
        } catch (Exception exception) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("cmd", "getBatteryInfo");
            // These 50s are fixed values that are not read from the device, and this map carries
            // no "code" key.
            resultMap.put("leftLevel", 50);
            resultMap.put("rightLevel", 50);
            resultMap.put("caseLevel", 50);
            sendBackToFlutter("onStatusResult", resultMap);
            debugPrint("响应报错", "onStatusResult", "getBatteryInfo", exception.getMessage());
        }
    }

    public void getFirmwareVersion() {
        // Replies with the SDK's version under "version" on onStatusResult.
        mBtInit.getCommandApi().getFirmwareVersion((code, version) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("cmd", "getFirmwareVersion");
            resultMap.put("code", code);
            resultMap.put("version", version);
            sendBackToFlutter("onStatusResult", resultMap);
            debugPrint("Android 响应flutter", resultMap);
        });
    }

    public void getA2DPCodeType() {
        // Replies with the SDK's codec type under "type"; unlike most replies, nothing is logged.
        mBtInit.getCommandApi().getA2dpCodeType((code, type) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "getA2dpCodeType");
            resultMap.put("type", type);
            sendBackToFlutter("onStatusResult", resultMap);
        });
    }


    public void setFallAlert(int enabled) {
        // enabled == 1 is the only value that turns fall alert on.
        mBtInit.getCommandApi().setFallAlert(enabled == 1, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setFallAlert");
            resultMap.put("value", value);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setFallAlert", resultMap);
        });
    }

    public void setHearProtect(int enabled) {
        // Hearing protection maps onto the SDK's volume-reminder switch; only 1 enables it.
        mBtInit.getCommandApi().setVolumeRemind(enabled == 1, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setHearProtect");
            resultMap.put("value", value);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setHearProtect", resultMap);
        });
    }

    public void setFindLeftAlert(boolean enabled) {
        // Both start (true) and stop (false) reply with cmd "setFindLeftAlert", so Flutter must
        // tell them apart by value.
        mBtInit.getCommandApi().findAlertLeft(enabled, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setFindLeftAlert");
            resultMap.put("value", value);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setFindLeftAlert", resultMap);
        });
    }

    public void setFindRightAlert(boolean enabled) {
        // Same as setFindLeftAlert, but for the right earbud and replying with cmd
        // "setFindRightAlert".
        mBtInit.getCommandApi().findAlertRight(enabled, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setFindRightAlert");
            resultMap.put("value", value);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setFindRightAlert", resultMap);
        });
    }

    public void cancelFindAlert() {
        // The reply carries only code and cmd; the SDK's value is dropped.
        mBtInit.getCommandApi().cancelFindAlert((code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "cancelFindAlert");
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "cancelFindAlert", resultMap);
        });
    }


    // ============================================
    // SDK API 回调监听器
    // ============================================

    /**
     * 蓝牙连接状态监听器
     * <p>
     * 监听并处理 BLE 连接状态变化，负责：
     * 1. 转发状态变化到 Flutter
     * 2. 连接成功时注册电池、EQ 模式和查找状态监听
     */
    private final YoBLEApi.BleListener bleListener = new YoBLEApi.BleListener() {

        // Events whose serialNumber is empty or not exactly equal to connectedBlueMac are dropped.
        // String.equals is case-sensitive, so "aa:bb:…" does not match a stored "AA:BB:…".
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, boolean connected, String serialNumber) {
            debugPrint("onConnectionStateChanged", device != null ? device.getName() : null, connected, serialNumber);
            reportRemoteLog("onConnectionStateChanged:", "连接状态:", connected, "SDK上报mac=" + serialNumber, "原生记录mac=" + connectedBlueMac);
            if (serialNumber == null || serialNumber.isEmpty() || !serialNumber.equals(connectedBlueMac)) {
                return;
            }
            Map<String, Object> resultMap = new HashMap<>();
            // Code 0 means connected and 1 disconnected, on the same channel where connect reports
            // 2 for a missing classic link.
            resultMap.put("code", connected ? 0 : 1);
            resultMap.put("mac", serialNumber);
            if (connected) {
                resultMap.put("serialNo", "");
                sendBackToFlutter("onConnectResult", resultMap);
                // Status listeners are registered after onConnectResult is sent, once for each
                // connect event that passes the filter.
                mBtInit.getCommandApi().startBatteryMonitor(batteryStateCallback);
                mBtInit.getCommandApi().listenEQMode(eqModeCallback);
                mBtInit.getCommandApi().listenFindAlertStatus(findAlertStatusCallback);
            } else {
                debugPrint("设备断开连接，直接通知flutter", "onDisconnectPeripheral", resultMap);
                sendBackToFlutter("onConnectResult", resultMap);
            }
        }

        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi, String serialNumber) {
            debugPrint("发现设备：", device.getName(), device.getAddress(), serialNumber);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("name", device.getName());
            try {
                // Extracts fields from the SDK's text form of the advertising data. If the text is
                // null nothing is sent; if the pattern doesn't match, Flutter gets only name and
                // mac. Any exception drops the device from the results.
                String advDataString = mBtInit.getBleApi().getParsedAdvertisingDataAsString(device);
                if (advDataString != null) {
                    debugPrint("发现设备：设备的解析值", advDataString);
                    String color = "";
                    String fc = "";
                    String serviceUuid = "";
                    // The fields must appear in the order color, featureCode, serviceUuid, and
                    // serviceUuid is unquoted and ends at "}". For example, "color='1'
                    // featureCode='ab' serviceUuid=x}" yields color "1", fc "ab" and uuid "x".
                    Pattern pattern = Pattern.compile("color='(.*?)'.*?featureCode='(.*?)'.*?serviceUuid=(.*?)\\}");
                    Matcher matcher = pattern.matcher(advDataString);
                    // 执行匹配操作
                    if (matcher.find()) {
                        // 提取 color、featureCode 和 serviceUuid 的值
                        color = matcher.group(1);
                        fc = matcher.group(2);
                        serviceUuid = matcher.group(3);
                        resultMap.put("color", color);
                        resultMap.put("fc", fc);
                        resultMap.put("uuid", serviceUuid);
                    }
                    // The SDK's serialNumber is reported as mac, the same value that connect later
                    // passes back and that onConnectionStateChanged compares.
                    resultMap.put("mac", serialNumber);
                    sendBackToFlutter("onScanResult", resultMap);
                    debugPrint("给flutter 传递设备信息", "onScanResult", resultMap);
                }
            } catch (Exception e) {
                debugPrint("扫描出错,解析设备的parse值出错");
            }

        }


        @Override
        public void onError(String s) {
            debugPrint("BleListener报错啦", s);
        }


        @Override
        public void onDeviceDisconnected(BluetoothDevice device, boolean b, String s) {
            // Unlike onConnectionStateChanged, this forwards a disconnect for any device, without
            // checking connectedBlueMac; code 0 here only marks the event.
            if (device == null) {
                return;
            }
            try {
                debugPrint("onDeviceDisconnected：", device.getName(), b, s);

                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("mac", s);
                resultMap.put("code", 0);
                sendBackToFlutter("onDisconnectPeripheral", resultMap);
            } catch (Exception e) {
                debugPrint("断开连接抛出异常", e.getMessage());
            }
        }

        @Override
        public void systemBluetoothOpen() {
            debugPrint("systemBluetoothOpen");
        }

        @Override
        public void systemBluetoothClose() {
            // Reports a disconnect for whatever connectedBlueMac holds when Bluetooth is switched
            // off, which may be an empty string if nothing was targeted.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("mac", connectedBlueMac);
            resultMap.put("code", 0);
            debugPrint("蓝牙开关断开", resultMap);
            sendBackToFlutter("onDisconnectPeripheral", resultMap);
        }

        @Override
        public void onDeviceReadyStateChanged(boolean b) {
            debugPrint("onDeviceReadyStateChanged", b);
        }

        @Override
        public void onEarChange(String mac) {
            // The MAC in the event is only logged; Flutter receives the stored connectedBlueMac on
            // onReadyConnect.
            debugPrint("收到耳机切换事件，mac=", mac);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("mac", connectedBlueMac);
            resultMap.put("code", 0);
            debugPrint("设备准备连接", resultMap);
            sendBackToFlutter("onReadyConnect", resultMap);
        }

        @Override
        public void onScanStarted() {
            debugPrint("onScanStarted");
        }

        @Override
        public void onScanFinished() {
            debugPrint("onScanFinished");
        }
    };

    /**
     * 电池状态回调
     * <p>
     * 当电池电量变化时触发，用于实时同步到 Flutter
     */
    private final YoCommandApi.BatteryStateCallback batteryStateCallback = new YoCommandApi.BatteryStateCallback() {
        @Override
        public void onBatteryStateChanged() {
            // Reads the three levels from the SDK at the moment of the callback and reuses cmd
            // "getBatteryInfo", so Flutter treats pushed and polled battery data the same way.
            // Code is always 0.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("cmd", "getBatteryInfo");
            resultMap.put("code", 0);
            String left = mBtInit.getCommandApi().getLeftBatteryLevel();
            String right = mBtInit.getCommandApi().getRightBatteryLevel();
            String box = mBtInit.getCommandApi().getCaseBatteryLevel();
            debugPrint("收到电量消息", left, right, box);
            resultMap.put("leftLevel", left);
            resultMap.put("rightLevel", right);
            resultMap.put("caseLevel", box);
            sendBackToFlutter("onStatusResult", resultMap);
            debugPrint("Android 响应flutter  { 主动上报电量：  参数信息:" + resultMap.toString() + "}");
        }
    };


    private final YoCommandApi.EQModeCallback eqModeCallback = new YoCommandApi.EQModeCallback() {
        @Override
        public void listenEQMode(int eqMode) {
            debugPrint("listenEQMode mode=", eqMode);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", 0);
            resultMap.put("cmd", "setSoundMode");
            // Reduced to its last digit like the setEQMode replies (for example, 12 becomes 2) and
            // sent as a "setSoundMode" command result.
            resultMap.put("value", eqMode % 10);
            sendBackToFlutter("onCmdResult", resultMap);
        }
    };


    /**
     * 查找状态变化监听器
     * <p>
     * 监听耳机查找功能的状态变化（如寻找耳机时发出提示音等）
     */
    private final YoCommandApi.FindAlertStatusCallback findAlertStatusCallback = new YoCommandApi.FindAlertStatusCallback() {
        @Override
        public void listenFindAlertStatus(int code, int status) {
            // The code argument is ignored; Flutter always receives code 0.
            debugPrint("findAlertStatus status=", status);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", 0);
            resultMap.put("cmd", "getFindAlertState");
            resultMap.put("status", status);
            sendBackToFlutter("onStatusResult", resultMap);
        }
    };
    private final YoSPPApi.ClassicBTDisconnectedListener classicBTDisconnectedListener = new YoSPPApi.ClassicBTDisconnectedListener() {


        // If the classic link that dropped belongs to the targeted device, the BLE link is closed
        // too; the disconnect is forwarded to Flutter whatever the MAC is.
        @Override
        public void headsetIsDisconnected(String mac) {
            debugPrint("收到经典蓝牙断开的消息", mac);

            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("mac", mac);
            resultMap.put("code", 0);
            debugPrint("经典蓝牙断开", resultMap);
            if (mBtInit != null && connectedBlueMac != null && connectedBlueMac.equals(mac)) {
                mBtInit.getBleApi().disconnect();
            }
            sendBackToFlutter("onDisconnectPeripheral", resultMap);

        }

    };

    private final YoSPPApi.ClassicBTConnectedListener classicBTConnectedListener = new YoSPPApi.ClassicBTConnectedListener() {


        @Override
        public void headsetIsConnected(String mac) {
            debugPrint("收到经典蓝牙连接的消息", mac);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("mac", mac);
            resultMap.put("code", 0);
            debugPrint("经典蓝牙连接", resultMap);
            sendBackToFlutter("onReadyConnect", resultMap);

        }

    };

    /**
     * OTA 状态监听器
     * <p>
     * 监听 OTA 升级状态变化（成功、失败、取消）
     */
    private YOTAApi.StatusListener otaStatusListener = new YOTAApi.StatusListener() {
        // onSuccess and onError do nothing; Flutter learns the outcome only through
        // onStatusChanged below.
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
        }

        @Override
        public void onStatusChanged(YOTAApi.Status status) {
            debugPrint("ota状态变化", status.getName());

            // SUCCEED is reported as code 0, FAILED as 1 and CANCELED as 2 on onOtaResult; every
            // other status is only logged.
            if (status == YOTAApi.Status.SUCCEED) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 0);
                sendBackToFlutter("onOtaResult", resultMap);
                debugPrint("ota状态变化", "成功", resultMap);
            } else if (status == YOTAApi.Status.FAILED) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 1);
                sendBackToFlutter("onOtaResult", resultMap);
                debugPrint("ota状态变化", "失败", resultMap);
            } else if (status == YOTAApi.Status.CANCELED) {
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("code", 2);
                sendBackToFlutter("onOtaResult", resultMap);
                debugPrint("ota状态变化", "取消", resultMap);
            }
        }
    };


    private YOTAApi.ProgressListener otaProgessListenner = new YOTAApi.ProgressListener() {
        @Override
        public void onProgressChanged(float progress) {
            debugPrint("ota进度", progress);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", 0);
            try {
                resultMap.put("progress", progress + "");
            } catch (Exception e) {
                resultMap.put("progress", 0);
            }
            sendBackToFlutter("onOtaProgressChanged", resultMap);
        }

    };


    /**
     * 获取 OTA SDK 实例
     * <p>
     * 未初始化时抛出异常
     *
     * @param context 上下文
     */
    private void ensureOTAInit(Context context) {

        // A null instance throws and aborts init, after the BLE SDK has already been set up.
        otaAPI = YOTAApi.getInstance(context);

        if (otaAPI == null) {
            Log.e(TAG, "YOTAApi 尚未初始化，请检查 Application 中是否已初始化");
            throw new IllegalStateException("YOTAApi 未初始化");
        }

    }

    private void ensureSppInit(Context context) {
        // Failures are only logged, so sppAPI can remain null or have only some listeners
        // registered.
        try {
            debugPrint("初始化spp的经典蓝牙监听器");
            sppAPI = YoSPPApi.getInstance(context);
            // Removing the disconnect listener before adding it keeps a repeated init from
            // registering it twice.
            sppAPI.removeClassicBTDisconnectedListener(classicBTDisconnectedListener);
            sppAPI.addClassicBTDisconnectedListener(classicBTDisconnectedListener);
            sppAPI.addClassicBTConnectedListener(classicBTConnectedListener);
        } catch (Exception e) {
            debugPrint("初始化spp的经典蓝牙监听器失败：" + e);
        }
    }


    /**
     * Returns the first single-quoted value after "key='". For example, with "color='red'" and
     * valueType "color", the start moves past the 7 characters of "color='", the next quote ends
     * the value, and the result is "red". It returns null if the key or the closing quote is
     * missing.
     */
    private String parseValue(String advDataString, String valueType) {

        // 定义 "key='" 的位置
        int startIndex = advDataString.indexOf(valueType + "='");
        if (startIndex == -1) {
            return null; // 如果没有 "key='" 部分，返回 null
        }
        startIndex += valueType.length() + 2; // 跳过 "key='" 部分

        // 从 startIndex 开始查找结束的单引号
        int endIndex = advDataString.indexOf('\'', startIndex);
        if (endIndex == -1) {
            return null; // 如果没有找到结束的单引号，返回 null
        }
        return advDataString.substring(startIndex, endIndex);
    }

    public boolean isA2dpProfileInitialized() {
        // Requires sppAPI, so it fails if ensureSppInit did not complete.
        return sppAPI.isA2dpProfileInitialized();
    }

    public void setEQMode(int mode) {
        // The overload sendCmd uses: the reply always goes to onCmdResult as "setSoundMode", with
        // the value reduced to its last digit.
        mBtInit.getCommandApi().setEQMode(mode, (code, value) -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "setSoundMode");
            resultMap.put("value", value % 10);
            sendBackToFlutter("onCmdResult", resultMap);
            debugPrint("onCmdResult", "setSoundMode", resultMap);
        });
    }

    public void getAboutDeviceStatus() {
        // Same key mapping as getDeviceStatus, without the context argument; this is the version
        // dispatchGetDeviceStatus calls.
        mBtInit.getCommandApi().getAboutDeviceStatus(
                (code, resultMap) -> {
                    Map<String, Object> statusMap = new HashMap<>();
                    statusMap.put("cmd", "getAboutDeviceStatus");
                    statusMap.put("code", code);
                    statusMap.put("color", resultMap.get("74"));
                    statusMap.put("fc", resultMap.get("75"));
                    statusMap.put("mac", resultMap.get("73"));
                    statusMap.put("name", resultMap.get("70"));
                    statusMap.put("serialNo", resultMap.get("72"));
                    statusMap.put("type", resultMap.get("71"));
                    sendBackToFlutter("onStatusResult", statusMap);
                    debugPrint("Android 响应flutter", statusMap);
                }
        );
    }

    // ============================================
    // OTA 升级功能（使用 SDK）
    // ============================================

    /**
     * 初始化 OTA 升级
     * <p>
     * 在后台线程复制固件文件到应用外部文件目录，避免阻塞主线程
     *
     * @param context  上下文
     * @param paramsMap 参数映射
     */
    private void initOta(Context context, Map<String, Object> paramsMap) {
        // The source path comes from "value". The copy runs on a new thread, so the outcome
        // arrives later on onOtaStatusChanged rather than from this call.
        String firmwarePath = (String) paramsMap.get("value");
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyFirmwareFromPath(context, firmwarePath);
            }
        }).start();

    }

    /**
     * 从外部路径复制固件文件到应用外部文件目录下的 test.bin
     *
     * @param context      上下文
     * @param firmwarePath 固件文件的源路径
     */
    private void copyFirmwareFromPath(Context context, String firmwarePath) {
        // The firmware always lands in a file named test.bin in the app's external files
        // directory.
        File destPath = new File(context.getExternalFilesDir(null), "test.bin");
        debugPrint("开始复制固件: ", firmwarePath);
        try {
            // An existing copy is deleted first, so a copy that fails later does not leave the
            // previous firmware in place.
            if (destPath.exists()) {
                Log.d(TAG, "目标文件已存在: " + destPath.getAbsolutePath());
                destPath.delete();
            }

            File sourceFile = new File(firmwarePath);
            // A missing source is thrown so that it reaches the catch and reports code 1; a null
            // path also ends there, because new File(null) throws.
            if (!sourceFile.exists()) {
                debugPrint("源文件不存在: " + firmwarePath);
                throw new Exception("源文件不存在");
            }

            // Try-with-resources closes both streams even when reading or writing fails. The loop
            // copies in 1 KB blocks until read returns -1.
            try (FileInputStream in = new FileInputStream(sourceFile);
                 FileOutputStream out = new FileOutputStream(destPath)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) > 0) {
                    out.write(buffer, 0, bytesRead);
                }

                out.flush();
            }
            // Success (code 0) is reported only after both streams have closed without error.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", 0);
            resultMap.put("cmd", "initOTA");
            sendBackToFlutter("onOtaStatusChanged", resultMap);
            debugPrint("固件已成功复制到: " + destPath.getAbsolutePath());
        } catch (Exception ex) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", 1);
            resultMap.put("cmd", "initOTA");
            sendBackToFlutter("onOtaStatusChanged", resultMap);
            debugPrint("复制固件文件失败", ex);
        }
    }

    /**
     * 检查 OTA 是否可用
     * <p>
     * 检查设备是否支持 OTA 升级
     */
    private void otaCheck() {
        // The SDK's code is forwarded unchanged on onOtaCheck with cmd "checkOTA".
        mBtInit.getBleApi().IsitCanOTA(code -> {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("code", code);
            resultMap.put("cmd", "checkOTA");
            sendBackToFlutter("onOtaCheck", resultMap);
            debugPrint("是否可以ota升级", "checkOTA", resultMap);
        });
    }

    /**
     * 开始 OTA 升级
     * <p>
     * 设置状态监听器和进度监听器，开始执行固件升级
     *
     * @param mac 设备 MAC 地址
     */
    private void otaStart(String mac) {
        // Listeners are attached before startUpgrade so the first status and progress events are
        // not missed.
        otaAPI.setStatusListener(otaStatusListener);
        otaAPI.setProgressListener(otaProgessListenner);
        lastOTAProgress = 0;
        otaAPI.startUpgrade(mac);

    }

    /**
     * 取消 OTA 升级
     * <p>
     * 停止正在进行的固件升级
     */
    private void otaCancel() {

        // No null check or exception handling here, unlike destroyOTA; it requires init since the
        // last release.
        otaAPI.cancelUpgrade();
    }

    /**
     * Parses decimal text only: "10" becomes the Integer 10, and "-5" becomes -5. "0A" and
     * out-of-range text such as "99999999999" are returned as the original String, and a missing
     * key returns null.
     */
    private Object getValueAutoParse(Map<String, String> map, String topic) {
        String hex = map.get(topic);
        if (hex == null) return null;

        // 先尝试整数
        try {
            return Integer.parseInt(hex);
        } catch (NumberFormatException ignored) {
        }

        // 不是数字 → 原样返回字符串（保留所有ASCII、符号等）
        return hex;
    }
}
