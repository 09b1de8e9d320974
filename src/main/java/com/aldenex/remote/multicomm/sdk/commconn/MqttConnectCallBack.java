/*
 * Receives broker events for one MQTT client and turns them into SDK actions. A lost connection
 * notifies the FTE manager and, when no other device is waiting to connect, moves the connected
 * device into the want-connect slot and disconnects it. Incoming messages pass three filters: a
 * topic gate while nothing is connected, a check that this callback's index still matches its
 * manager's current index, and a 500 ms duplicate filter. Only then are they handed to
 * SdkConnectManager.dealMessage on a pool thread. The duplicate filter keeps its last key and time
 * in fields of this instance, so they carry over between calls.
 */
package com.aldenex.remote.multicomm.sdk.commconn;

import android.content.Context;
import android.text.TextUtils;

import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkConnectManager;
import com.aldenex.remote.multicomm.sdk.comm.SdkManager;
import com.aldenex.remote.multicomm.sdk.fte.manager.FTEManager;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.ThreadPoolUtils;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttConnectCallBack implements MqttCallback {
    private Context mContext;
    /**
     * Index this callback was created with; messageArrived drops every message once the manager's
     * current index differs, so a callback left over from an earlier client stops delivering.
     */
    private String callBackIndex;
    /**
     * Chooses whose index is compared: MqttConnectManager when true, MqttVoiceConnectManager when
     * false.
     */
    private boolean isCommonCallBack;

    public MqttConnectCallBack(Context context, String callBackIndex, boolean isCommonCallBack) {
        this.mContext = context;
        this.callBackIndex = callBackIndex;
        this.isCommonCallBack = isCommonCallBack;
    }

    @Override
    public void connectionLost(Throwable throwable) {
        // A null cause leaves the SDK state untouched; only a non-null one triggers the recovery
        // steps.
        if (throwable != null) {
            FTEManager.Companion.getInstance().fteMqttDeviceLost();
            // The device is stored as the want-connect device before clearConnectedDevice, so a
            // reference to it survives the clear and is then passed to disConnect.
            if (SdkManager.getInstance().getWantConnectDevice() == null) {
                DeviceBean deviceBean = SdkManager.getInstance().getConnectedDevice();
                if (deviceBean != null) {
                    deviceBean.setStatus(0);
                    SdkManager.getInstance().setWantConnectDevice(deviceBean);
                    SdkManager.getInstance().clearConnectedDevice();
                    SdkConnectManager.getInstance().disConnect(deviceBean);
                }
            }
            SdkLogUtils.i("throwable === " + throwable.toString());
        }
    }

    /**
     * Substring matching, so any topic that contains one of these words counts; messageArrived
     * lets such topics through even when no device is connected.
     */
    private boolean isAuthentication(String topic) {
        return topic.contains("authentication") || topic.contains("authenticationcode") || topic.contains("authenticationcodeclose") || topic.contains("authenticationcodetoast")
                || topic.contains("vidaa_app_ble_connect") || topic.contains("vidaa_app_fte_status") || topic.contains("vidaa_app_fte_config_data") || topic.contains("vidaa_app_fte_close")
                || topic.contains("vidaa_app_fte_finish") || topic.contains("tokenissuance");
    }

    /**
     * Duplicate-filter state: the key is device MAC + topic + payload, and two equal keys no more
     * than intervalTime ms apart are treated as a repeat.
     */
    private String lastTopic = "";
    private long lastTopicTime = 0;
    private long intervalTime = 500;

    private boolean isRepeatTopicArrived(String topic, String finalInfos) {
        DeviceBean deviceBean = SdkManager.getInstance().getConnectedDevice();
        if (deviceBean != null) {
            String tmpTopic = new StringBuffer().append(deviceBean.getMac()).append(topic).append(finalInfos).toString();
            long currentTime = System.currentTimeMillis();
            boolean isSame = false;
            if (TextUtils.equals(tmpTopic, lastTopic) && Math.abs(currentTime - lastTopicTime) <= intervalTime) {
                isSame = true;
            }
            // Time and key are updated even for a repeat. With intervalTime 500, identical
            // messages at t=1000, 1400 and 2000 are accepted, dropped (gap 400) and accepted (gap
            // 600 from 1400).
            lastTopicTime = currentTime;
            lastTopic = tmpTopic;
            return isSame;
        }

        // With no connected device the state is reset and nothing counts as a repeat, so the first
        // message after a connect is never dropped by this filter.
        lastTopic = "";
        lastTopicTime = 0;
        return false;
    }

    @Override
    public void messageArrived(final String topic, MqttMessage mqttMessage) throws Exception {

        // While no device is connected, only connect, init, voice-type, authentication and
        // capability topics continue; everything else is logged and discarded.
        if (SdkManager.getInstance().getConnectedDevice() == null && !topic.contains("vidaa_app_connect") && !topic.contains("initsuccess") && !topic.contains("voicetype")
                && !isAuthentication(topic) && !topic.contains("capability")) {
            SdkLogUtils.i("messageArrived topic ==== " + topic);
            return;
        }
        String currentCallBackIndex;
        if (isCommonCallBack) {
            currentCallBackIndex = MqttConnectManager.getInstance().getCallBackIndex();
        } else {
            currentCallBackIndex = MqttVoiceConnectManager.getInstance().getCallBackIndex();
        }
        // Rejects messages reaching a stale callback whose index no longer matches the manager's
        // current one.
        if (!TextUtils.equals(currentCallBackIndex, callBackIndex)) {
            SdkLogUtils.i("callBackIndex === " + currentCallBackIndex + ",this.callBackIndex ==" + callBackIndex);
            return;
        }

        if (!TextUtils.isEmpty(topic)) {
            SdkLogUtils.i("s ==== " + topic);
            String infos;
            try {
                infos = new String(mqttMessage.getPayload(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                SdkLogUtils.e("messageArrived UnsupportedEncodingException");
                // A decode failure still dispatches the message, with an empty payload that also
                // forms part of the duplicate key.
                infos = "";
            }
            if (!isRepeatTopicArrived(topic, infos)) {
                final String finalInfos = infos;
                // dealMessage runs on a pool thread, so this callback returns without waiting for
                // message handling.
                ThreadPoolUtils.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        SdkConnectManager.getInstance().dealMessage(topic, finalInfos);
                    }
                });
            } else {
                SdkLogUtils.i("topic is same ,so abandon");
            }
        }
    }

    /**
     * Publish acknowledgements get no handling.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }
}
