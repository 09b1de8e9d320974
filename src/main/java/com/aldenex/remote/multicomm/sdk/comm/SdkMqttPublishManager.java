/*
 * Turns remote-control requests into MQTT publishes to a TV. Each public method posts a Runnable
 * to one Handler obtained from ThreadManagerUtils, so publishing runs off the caller's thread and
 * in the order requests were posted. Inside the runnable, TopicToTvManager builds a topic from an
 * action name, and the payload goes out through MqttConnectManager, or through
 * MqttVoiceConnectManager for voice data, voice start and stop, and voice keys. A few methods read
 * SdkManager's connected or want-connect device, or FTEManager's setup state, to pick the topic or
 * payload. One method can also end the connection through SdkConnectManager.
 */
package com.aldenex.remote.multicomm.sdk.comm;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldenex.remote.multicomm.sdk.bean.ConnectBean;
import com.aldenex.remote.multicomm.sdk.commconn.MqttConnectManager;
import com.aldenex.remote.multicomm.sdk.commconn.MqttVoiceConnectManager;
import com.aldenex.remote.multicomm.sdk.fte.manager.FTEManager;
import com.aldenex.remote.multicomm.sdk.topic.TopicToTvManager;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.ThreadManagerUtils;
import com.aldenex.remote.multicomm.utils.TimerUtils;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkMqttPublishManager {

    private int mCount = 8;

    private final static String HANDLER_NAME = "mqtt_push";
    /**
     * Priority passed to getHandler together with the handler name above.
     */
    private final static int NEW_PRIORITY = 8;

    private static SdkMqttPublishManager sInstance;

    private Handler mHandler;

    private ThreadManagerUtils mThread;
    private ScheduledExecutorService mTimer;


    /**
     * Each construction makes its own ThreadManagerUtils and handler, so an instance built with
     * new does not share the singleton's queue.
     */
    public SdkMqttPublishManager() {
        mThread = new ThreadManagerUtils();
        mHandler = mThread.getHandler(HANDLER_NAME, null, NEW_PRIORITY);
    }

    /**
     * Same lazy, class-locked creation as SdkManager.getInstance.
     */
    public static SdkMqttPublishManager getInstance() {
        synchronized (SdkMqttPublishManager.class) {
            if (sInstance == null) {
                sInstance = new SdkMqttPublishManager();
            }
        }
        return sInstance;
    }

    /**
     * Sends the code as {"authNum": value}. The logs show only whether it was empty, never the
     * value.
     */
    public void pushAuthentication(final String authentication) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("authNum", authentication);
                    SdkLogUtils.i("FU_DONG_A authentication ==>", TextUtils.isEmpty(authentication) ? "empty" : "***");
                    SdkLogUtils.i("FU_DONG_A obj.toString() ==>", "***");
                } catch (JSONException ex) {
                    SdkLogUtils.e("JSONException");
                }
                // Goes to the UI-service action topic, while the refresh token below uses the
                // platform-service data topic.
                String topic = TopicToTvManager.uiServiceFrontActions("authenticationcode");
                MqttConnectManager.getInstance().publish(topic, obj.toString());
            }
        });
    }

    /**
     * Same wrapping as pushAuthentication, but under the key "refreshtoken" and the "gettoken"
     * topic.
     */
    public void pushRefreshToken(final String refreshtoken) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("refreshtoken", refreshtoken);
                    SdkLogUtils.i("FU_DONG_A refreshtoken ==>", TextUtils.isEmpty(refreshtoken) ? "empty" : "***");
                    SdkLogUtils.i("FU_DONG_A obj.toString() ==>", "***");
                } catch (JSONException ex) {
                    SdkLogUtils.e("JSONException");
                }
                String topic = TopicToTvManager.platformServiceData("gettoken");
                MqttConnectManager.getInstance().publish(topic, obj.toString());
            }
        });
    }

    public void pushCloseAuthentication(final boolean close) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("authenticationcodeclose");
                // The close action is published with no payload, whatever the flag.
                MqttConnectManager.getInstance().publish(topic);
                // Disconnects only when the caller asks to close and SdkManager has no connected
                // device recorded. With a connected device the link is kept and only the close
                // message goes out.
                if (close && (SdkManager.getInstance().getConnectedDevice() == null)) {
                    SdkLogUtils.i("FU_DONG_A Close ==>");
                    SdkConnectManager.getInstance().disConnect();
                }
            }
        });
    }

    /**
     * Passes the caller's string through unchanged to the "launchapp" action, the same topic and
     * path as pushApp.
     */
    public void pushMovie(final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("launchapp");
                MqttConnectManager.getInstance().publish(topic, info);
            }
        });
    }

    public void pushApp(final String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("launchapp");
                MqttConnectManager.getInstance().publish(topic, info);
            }
        });
    }

    /**
     * The edited list is sent as given; no formatting happens here.
     */
    public void pushAppList(final String editedAppList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("editedapplist");
                MqttConnectManager.getInstance().publish(topic, editedAppList);
            }
        });
    }

    public void stopPushDlna() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("dlnastop");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getAppIcon(String msg) {
        // Logged on the caller's thread before posting, so the log line comes before the publish.
        SdkLogUtils.i("getAppIcon === " + msg);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("applisticon");
                MqttConnectManager.getInstance().publish(topic, msg);
            }
        });
    }

    public void getAppVersion() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("appversion");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getSourceList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("sourcelist");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getAppList() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The topic is chosen from the connected device's transport protocol. "1140" gets
                // "applist". Any other value, or no connected device, gets the alternative
                // app-list action.
                if (SdkManager.getInstance().getConnectedDevice() != null &&
                        TextUtils.equals(SdkManager.getInstance().getConnectedDevice().getTransport_protocol(), "1140")) {
                    String topic = TopicToTvManager.uiServiceFrontActions("applist");
                    MqttConnectManager.getInstance().publish(topic);
                } else {
                    String topic = TopicToTvManager.uiServiceFrontActions("vidaaapplist");
                    MqttConnectManager.getInstance().publish(topic);
                }
            }
        });
    }

    public void getState() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("gettvstate");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getUiCapability() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("capability");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    /**
     * The source type string is the whole payload of "changesource".
     */
    public void changeSource(String type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("changesource");
                MqttConnectManager.getInstance().publish(topic, type);
            }
        });
    }

    public void stopTimer() {
        // Cancels through TimerUtils only when a timer has been set; otherwise it does nothing.
        if (mTimer != null) {
            TimerUtils.cancel(mTimer);
        }
    }

    /**
     * Runs the connect handshake for the device being connected.
     */
    public void connectVidaa(boolean queryUi) {
        SdkLogUtils.i("connectVidaa === ");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checks the want-connect device rather than the connected one, because at this
                // point the connection is still pending. For protocol "1140" it sends a state
                // request and then a capability request, in that order, within one runnable.
                if (SdkManager.getInstance().getWantConnectDevice() != null &&
                        TextUtils.equals(SdkManager.getInstance().getWantConnectDevice().getTransport_protocol(), "1140")) {
                    String getState_topic = TopicToTvManager.uiServiceFrontActions("gettvstate");
                    MqttConnectManager.getInstance().publish(getState_topic);

                    String capability_topic = TopicToTvManager.uiServiceFrontActions("capability");
                    MqttConnectManager.getInstance().publish(capability_topic);
                } else {
                    // For other protocols, an active FTE setup sends the BLE connect action with
                    // the fixed payload {"app_version":1}. Otherwise the normal connect action
                    // carries a Gson-serialised default ConnectBean.
                    if (FTEManager.Companion.getInstance().isFTESetUpActive()) {
                        String connectVidaaTopic_ble = TopicToTvManager.uiServiceFrontActions("vidaa_app_ble_connect");
                        MqttConnectManager.getInstance().publish(connectVidaaTopic_ble, "{\"app_version\":1}");
                    } else {
                        String getTvState_topic = TopicToTvManager.uiServiceFrontActions("vidaa_app_connect");
                        MqttConnectManager.getInstance().publish(getTvState_topic, new Gson().toJson(new ConnectBean()));
                    }
                }
            }
        });
    }

    /**
     * Posts four separate runnables: device info, platform capability, TV info, then UI
     * capability. All go to the one handler, so they publish in that order.
     */
    public void initCapability() {
        getDeviceCapability();
        getPlatCapability();
        getTvInfo();
        getUiCapability();
    }

    /**
     * A platform-service query with no payload; getPlatCapability, getDeviceCapability and
     * getVolume follow the same pattern with their own actions.
     */
    public void getTvInfo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.platformServiceFrontActions("gettvinfo");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getPlatCapability() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.platformServiceFrontActions("getplatformcapbility");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getDeviceCapability() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.platformServiceFrontActions("getdeviceinfo");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    public void getVolume() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.platformServiceFrontActions("getvolume");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    /**
     * Sends the given string as the payload of "changevolume". The overload below uses it for
     * absolute levels and for the two special values.
     */
    public void changeVolume(final String volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.platformServiceFrontActions("changevolume");
                MqttConnectManager.getInstance().publish(topic, volume);
            }
        });
    }

    /**
     * Power goes through the generic "sendkey" action with a fixed key code, like the arrow and
     * menu helpers below.
     */
    public void sendPower() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_POWER");
            }
        });
    }

    public void sendInputKey(final String key) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("input");
                // Prefixes the key with "Lit_", so key "a" is sent as "Lit_a". A null key becomes
                // "Lit_null" through StringBuffer.append.
                MqttConnectManager.getInstance().publish(topic, new StringBuffer("Lit_").append(key).toString());
            }
        });
    }

    /**
     * Sends any key code the caller gives through "sendkey" on the main connection. sendKeyByVoice
     * is the same but uses the voice connection.
     */
    public void sendKey(final String key) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, key);
            }
        });
    }

    public void sendKeyUp() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_UP");
            }
        });
    }

    public void sendKeyDown() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_DOWN");
            }
        });
    }

    public void sendKeyLeft() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_LEFT");
            }
        });
    }

    public void sendKeyRight() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_RIGHT");
            }
        });
    }

    /**
     * Picks between key steps and a volume value.
     */
    public void changeVolume(String tvVersion, int value, boolean isMax, boolean isDown) {
        // When SdkFormatUtils reports the TV version as nine or above, only a single up or down
        // key is sent, and value and isMax are ignored.
        if (SdkFormatUtils.getInstance().isNineAndAboveTV(tvVersion)) {
            if (isDown) {
                sendKeyVolumeDown();
            } else {
                sendKeyVolumeUp();
            }
        } else {
            // On other TVs, isMax sends "101" when isDown is true and "102" when it is false,
            // whatever the value.
            if (isMax) {
                changeVolume(isDown ? "101" : "102");
            } else {
                // A value from 0 to 100 inclusive is sent as an absolute level, e.g. 35 becomes
                // "35". Out-of-range values such as -1 or 101 fall back to a single volume key
                // step in the isDown direction.
                if (value >= 0 && value <= 100) {
                    changeVolume(String.valueOf(value));
                } else {
                    if (isDown) {
                        sendKeyVolumeDown();
                    } else {
                        sendKeyVolumeUp();
                    }
                }
            }
        }
    }

    public void sendKeyVolumeUp() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_VOLUMEUP");
            }
        });
    }

    public void sendKeyVolumeDown() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_VOLUMEDOWN");
            }
        });
    }

    public void sendChannelDown() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_CHANNELDOWN");
            }
        });
    }

    public void sendChannelUp() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_CHANNELUP");
            }
        });
    }

    public void sendKeyMenu() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_MENU");
            }
        });
    }

    public void sendKeyMute() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_MUTE");
            }
        });
    }

    /**
     * Back is sent as "KEY_RETURNS", not a key named after back.
     */
    public void sendKeyBack() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_RETURNS");
            }
        });
    }

    public void sendKeyHome() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(topic, "KEY_HOME");
            }
        });
    }

    /**
     * Key To TV voice
     *
     * @param key KeyCode
     */
    public void sendKeyByVoice(final String key) {
        // Uses the voice MQTT connection instead of the main one, so this key is published by
        // MqttVoiceConnectManager.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttVoiceConnectManager.getInstance().publish(topic, key);
            }
        });
    }

    /**
     * start Speech Recognition
     */
    public void startVoice() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the voice-start action goes out here. startTheVoice also sends the voice
                // key before it.
                String topic = TopicToTvManager.getAVServiceFrontActions("voicestart");
                MqttVoiceConnectManager.getInstance().publish(topic);
            }
        });
    }

    /**
     * stop Speech Recognition
     */
    public void stopVoice() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the voice-stop action goes out here. stopTheVoice also sends the voice key
                // release after it.
                String topic = TopicToTvManager.getAVServiceFrontActions("voicestop");
                MqttVoiceConnectManager.getInstance().publish(topic);
            }
        });
    }

    /**
     * FTE status, config data, login info and FTE close all go to UI-service actions on the main
     * connection, with the caller's string or no payload.
     */
    public void sendFTEStatus(String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("vidaa_app_fte_status");
                MqttConnectManager.getInstance().publish(topic, data);
            }
        });
    }

    public void sendFTEConfigData(String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("vidaa_app_fte_config_data");
                MqttConnectManager.getInstance().publish(topic, data);
            }
        });
    }

    public void sendLoginEachOther(String data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("login_each_other_info");
                MqttConnectManager.getInstance().publish(topic, data);
            }
        });
    }


    public void sendFteClose() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("vidaa_app_fte_close");
                MqttConnectManager.getInstance().publish(topic);
            }
        });
    }

    /**
     * The array is captured by reference and read only when the runnable runs, so changes the
     * caller makes to it after posting can reach the publish.
     */
    public void sendVoiceData(byte[] data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.getAVServiceFrontActions("voicedata");
                MqttVoiceConnectManager.getInstance().publish(topic, data);
            }
        });
    }

    /**
     * Publishes the voice key press on the main connection first, then voice start on the voice
     * connection, both in one runnable so nothing else is published in between.
     */
    public void startTheVoice() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String startKey_topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(startKey_topic, "KEY_VOICEDOWN");

                String startVoice_topic = TopicToTvManager.getAVServiceFrontActions("voicestart");
                MqttVoiceConnectManager.getInstance().publish(startVoice_topic);
            }
        });
    }

    /**
     * Reverses startTheVoice: voice stop on the voice connection first, then the voice key release
     * on the main connection.
     */
    public void stopTheVoice() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String stopVoice_topic = TopicToTvManager.getAVServiceFrontActions("voicestop");
                MqttVoiceConnectManager.getInstance().publish(stopVoice_topic);

                String stopKey_topic = TopicToTvManager.remoteServiceActions("sendkey");
                MqttConnectManager.getInstance().publish(stopKey_topic, "KEY_VOICEUP");
            }
        });
    }

    /**
     * Mouse commands use their own remote-service action, and the caller's message is passed
     * through as the payload.
     */
    public void sendMouseCmd(String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String mouse_topic = TopicToTvManager.remoteServiceActions("mouse");
                MqttConnectManager.getInstance().publish(mouse_topic, msg);
            }
        });
    }

    /**
     * Install requests are sent as a generic "uievent" with the caller's info string as the
     * payload.
     */
    public void appInstall(String info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String topic = TopicToTvManager.uiServiceFrontActions("uievent");
                MqttConnectManager.getInstance().publish(topic, info);
            }
        });
    }

}
