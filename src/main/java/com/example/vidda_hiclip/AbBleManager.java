/*
 * Base for a Bluetooth manager that talks to Flutter. Subclasses supply the connect, scan,
 * command, OTA, reboot and release operations. This class keeps the MethodChannel given to init
 * and offers shared helpers. sendBackToFlutter posts channel calls onto the main looper.
 * reportRemoteLog builds an event map, logs it locally, and passes it by reflection to an optional
 * bridge class if one is present. Until init has run, sendBackToFlutter silently drops every
 * message.
 */
package com.example.vidda_hiclip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbBleManager {
    protected String TAG = "AbBleManager";
    protected MethodChannel mChannel;

    /**
     * Bound to the main looper when the object is built; every outgoing channel call goes through
     * it, so invokeMethod runs on the main thread whatever thread sent it.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String otaFilePath = "";

    public void init(Context context, MethodChannel mChannel) {
        this.mChannel = mChannel;
    }

    protected void debugPrint(Object... values) {
        // Null or empty varargs log an empty line. Otherwise each value is appended through
        // StringBuilder.append, so null prints as "null"; for example ("a", 1, null) logs "a 1
        // null" once the trailing space is trimmed.
        if (values == null || values.length == 0) {
            Log.d(TAG, "");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object t : values) {
            text.append(t).append(" ");
        }
        Log.d(TAG, text.toString().trim());
    }

    protected void scanAndConnectBt(Context context, Map<String, Object> call, MethodChannel.Result result) {
        try {
            // The default answers Flutter with 1 without scanning; an exception thrown by
            // result.success is logged, not rethrown.
            result.success(1);
        } catch (Exception e) {
            Log.e(TAG, "scanAndConnectBt default", e);
        }
    }

    protected void sendBackToFlutter(String method, Object jsonObj) {
        // The null check runs on the caller's thread, but the invocation itself runs later, on the
        // main thread.
        if (mChannel == null) return;
        mainHandler.post(() -> mChannel.invokeMethod(method, jsonObj));
    }

    /**
     * 上报埋点日志（公共 SDK，通过反射调用，SDK 不存在时仅本地打印）
     * bizType: connect=设备连接, ota=固件升级, 其他模块自定义
     * eventcode 统一 203003
     */
    protected void reportRemoteLogWithBizType(String bizType, Object... logInfo) {
        // A null bizType becomes "connect" and eventcode is fixed. deviceId comes from
        // getDeviceId, which is empty unless a subclass overrides it.
        Map<String, Object> event = new HashMap<>();
        event.put("eventcode", "203003");
        event.put("biztype", bizType != null ? bizType : "connect");
        event.put("stepdetail", makeLogJson(logInfo));
        event.put("deviceId", getDeviceId());
        this.debugPrint("reportRemoteLog (local only): " + event);
        try {
            // Every Throwable is swallowed, whether the bridge class is missing, lacks these
            // methods, or reportLog itself throws, so this method never throws to callers.
            Class<?> cls = Class.forName("com.ju.aiot.lib.bridge.IoTbridge");
            Object instance = cls.getMethod("getInstance").invoke(null);
            cls.getMethod("reportLog", Map.class).invoke(instance, event);
        } catch (Throwable e) {
            // 不依赖该 SDK，静默忽略
        }
    }

    /**
     * 上报埋点日志（默认 biztype=connect）
     */
    protected void reportRemoteLog(Object... logInfo) {
        reportRemoteLogWithBizType(null, logInfo);
    }

    /**
     * 获取当前连接的设备ID（由子类实现）
     */
    protected String getDeviceId() {
        // Subclasses override this to supply the id; the base returns an empty string.
        return "";
    }

    /**
     * Puts all values into one object under "infoA", wrapped in a one-element array. For example
     * ("scan", 3) gives [{"infoA":"scan 3 "}]; unlike debugPrint, the trailing space is kept.
     */
    private String makeLogJson(Object... logInfo) {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        StringBuilder str = new StringBuilder();
        for (Object string : logInfo) {
            str.append(string).append(" ");
        }
        try {
            obj.put("infoA", str.toString());
            array.put(obj);
        } catch (JSONException ignored) {
        }
        return array.toString();
    }

    public abstract void isConnectClassicBleAsync(Context context, Map<String, Object> call, MethodChannel.Result result);

    public abstract void sendCmd(String cmdType, Object params);

    public abstract void connect(Context context, String bleAddress, boolean isOTA);

    public abstract void disconnect(Context context);

    public abstract void startScan(Context context, Map<String, Object> arguments);

    public abstract void stopScan(Context context);

    public abstract void dispatchGetDeviceStatus(String jsonString, Object jsonObj);

    public abstract void ota(Context context, Map<String, Object> arguments);

    public abstract void rebootDevice(Context context);

    /**
     * Optional hook: a no-op by default, so unlike the abstract methods, subclasses need not
     * override it.
     */
    protected void destroyOTA(Context context) {

    }

    public abstract void release(Context context);

    public abstract boolean checkBluetoothPermissions(Context context);

}
