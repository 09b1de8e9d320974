/*
 * Drives the MQTT connection from this SDK to a TV and routes what the TV sends back. connectTv
 * picks which of the main and voice MQTT clients to reconnect, based on the device's voice field,
 * its transport protocol and whether a connect token is stored for its MAC. The two action
 * listeners react to connect, subscribe and disconnect results, and a failed main connection is
 * retried after two seconds on the main looper until the retry count reaches two. Incoming
 * messages pass through dealMessage, which splits the topic and sends each known function to the
 * registered callbacks, while a token issuance message stores tokens in the database and connects
 * again. The target device, connected device and current bean are kept in SdkManager and shared by
 * all of these steps.
 */
package com.aldenex.remote.multicomm.sdk.comm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.aldenex.remote.multicomm.sdk.bean.ConnectBean;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;
import com.aldenex.remote.multicomm.sdk.commconn.MqttConnectManager;
import com.aldenex.remote.multicomm.sdk.commconn.MqttVoiceConnectManager;
import com.aldenex.remote.multicomm.sdk.commconn.SdkMqttActionListener;
import com.aldenex.remote.multicomm.sdk.db.SdkLitepalProcessor;
import com.aldenex.remote.multicomm.sdk.fte.bean.mqtt.got.FteMqttConnectBean;
import com.aldenex.remote.multicomm.sdk.fte.manager.FTEManager;
import com.aldenex.remote.multicomm.utils.DataBaseAnalysicUtils;
import com.aldenex.remote.multicomm.utils.SdkEmptyUtils;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;

/**
 * Single shared instance whose two callbacks are set through the setters and read whenever a
 * result or message arrives; both stay null until set, and the code checks for null before routing
 * anything to them.
 */
public class SdkConnectManager {
    /**
     * The Handler message what value that schedules a reconnect; only one is kept pending, because
     * onConResult checks hasMessages before sending another.
     */
    private static final int RECONNECT_CONNECT_DEVICE = 1;
    /**
     * Delay in milliseconds before a failed main connection is retried.
     */
    private static final int TIME_DELAY = 2000;
    /**
     * JSON keys read from the token issuance payload; the two time fields arrive as strings and
     * are parsed to long, and the two duration fields are read as ints.
     */
    private static final String KEY_ACCESS_TOKEN = "accesstoken";
    private static final String KEY_ACCESS_TOKEN_TIME = "accesstoken_time";
    private static final String KEY_ACCESS_TOKEN_DURATION = "accesstoken_duration_day";
    private static final String KEY_REFRESH_TOKEN_DURATION = "refreshtoken_duration_day";
    private static final String KEY_REFRESH_TOKEN_TIME = "refreshtoken_time";
    private static final String KEY_REFRESH_TOKEN = "refreshtoken";
    private static final int TIME_DAY_HOUR = 24;
    private static final int TIME_HOUR_SECOND = 3600;
    private static final int TIME_SECOND = 1000;
    /**
     * Window in milliseconds: a successful connect result that arrives within 200 ms of the last
     * handled one is ignored.
     */
    private static final int NEED_HANDLE_TIME = 200;
    /**
     * Payloads of 200 characters or more are not logged by dealMessage.
     */
    private static final int LENGTH_MAX = 200;
    /**
     * Field of the hotel mode change payload; the mode counts as on only when it equals
     * HOTEL_MODE_ON exactly.
     */
    private static final String HOTEL_MODE = "hotel_mode";
    private static final String HOTEL_MODE_ON = "on";
    private static final String TAG = "SdkConnectManager";
    /**
     * Topic segment indexes: segment 3 is the client id or "broadcast", 4 the service, 5 the
     * function type and the optional 6 the function, so a topic needs more than five segments.
     */
    private static final int NUMBER_FIVE = 5;
    private static final int NUMBER_SIX = 6;
    private static final int NUMBER_THREE = 3;
    private static final int NUMBER_TWO = 2;
    private static final int NUMBER_FOUR = 4;
    private SdkMqttCommCallback mSdkMqttCommCallback;
    private SdkMqttMessageCallback mSdkMqttMessageCallback;
    public static SdkConnectManager sInstance;
    /**
     * Time in milliseconds of the last connect success that was handled; it starts at 0, so the
     * first success always passes the 200 ms check.
     */
    private long currentTime = 0;

    /**
     * Creates the instance lazily under a class lock, so two threads calling at the same moment
     * still share one object.
     */
    public static SdkConnectManager getInstance() {
        synchronized (SdkConnectManager.class) {
            if (sInstance == null) {
                sInstance = new SdkConnectManager();
            }
        }
        return sInstance;
    }

    /**
     * Starts a fresh connection to the given device, and null is ignored. The target device and
     * current bean both become this device and the connected device is cleared, so the success
     * paths that test for no connected device can fire again for it.
     */
    public void connectTv(DeviceBean bean) {
        if (bean == null) {
            return;
        }
        SdkLogUtils.i("MQTT_CONNECT_INFO", "connectTv:" + bean.toString());
        // 需要连接的设备
        SdkManager.getInstance().setWantConnectDevice(bean);
        // 需要将连接过的设备置空
        SdkManager.getInstance().clearConnectedDevice();
        SdkManager.getInstance().setBean(bean);
        // A voice value that is non-empty and not "0" means the device also uses the voice client.
        // Each branch calls disconnectOnly before connect, so any existing session is dropped
        // before the new one starts.
        if (!TextUtils.isEmpty(bean.getVoice()) && !TextUtils.equals(bean.getVoice(), "0")) {
            if (SdkFormatUtils.getInstance().isConnectSafe(bean.getTransport_protocol())) {
                // On the secure protocol with a token already stored for this MAC, both clients
                // connect; without a token only the main client connects, and the token issuance
                // handler later calls connectTv again.
                if (MqttConnectManager.getInstance().isHaveConnectToken(bean.getMac())) {
                    MqttConnectManager.getInstance().disconnectOnly();
                    MqttVoiceConnectManager.getInstance().disconnectOnly();
                    MqttConnectManager.getInstance().connect(bean);
                    MqttVoiceConnectManager.getInstance().connect(bean);
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "connect second ===>true");
                } else {
                    MqttConnectManager.getInstance().disconnectOnly();
                    MqttConnectManager.getInstance().connect(bean);
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "connect first ===>true");
                }
            } else {
                // Other protocols connect both clients without any token check.
                MqttConnectManager.getInstance().disconnectOnly();
                MqttVoiceConnectManager.getInstance().disconnectOnly();
                MqttConnectManager.getInstance().connect(bean);
                MqttVoiceConnectManager.getInstance().connect(bean);
                SdkLogUtils.i("MQTT_CONNECT_INFO", "connect old ===>true");
            }
        } else {
            MqttConnectManager.getInstance().disconnectOnly();
            MqttConnectManager.getInstance().connect(bean);
            SdkLogUtils.i("MQTT_CONNECT_INFO", "connect no voice ===>true");
        }
    }

    /**
     * Uses the same voice test as connectTv: an empty or "0" voice value disconnects only the main
     * client, and anything else disconnects both. Null is ignored.
     */
    public void disConnect(DeviceBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.getVoice()) || TextUtils.equals(bean.getVoice(), "0")) {
            SdkLogUtils.i("MQTT_CONNECT_INFO", "disconnect second ===>true");
            MqttConnectManager.getInstance().disconnect();
        } else {
            SdkLogUtils.i("MQTT_CONNECT_INFO", "disconnect first ===>true");
            MqttConnectManager.getInstance().disconnect();
            MqttVoiceConnectManager.getInstance().disconnect();
        }
    }

    public void disConnect() {
        // The target device (else, once connected, the connected one) is read before the target is
        // cleared. Clearing first would pass null, and disConnect(bean) would then do nothing.
        DeviceBean bean = SdkManager.getInstance().getWantConnectDevice();
        if (bean == null) {
            bean = SdkManager.getInstance().getConnectedDevice();
        }
        SdkManager.getInstance().clearWantDevice();
        SdkLogUtils.i("MQTT_CONNECT_INFO", "disconnect_2===>");
        getInstance().disConnect(bean);
    }

    /**
     * Records status 1 for the connection and clears the target device; onSubResult and both
     * success paths in handleUIClient call it only while no connected device is recorded.
     */
    public void connectSuccess() {
        SdkManager.getInstance().setConnectDeviceStatus(1);
        SdkManager.getInstance().clearWantDevice();
    }

    public void setSdkMqttCommCallback(SdkMqttCommCallback listener) {
        this.mSdkMqttCommCallback = listener;
    }

    public void setSdkMqttMessageCallback(SdkMqttMessageCallback listener) {
        this.mSdkMqttMessageCallback = listener;
    }

    /**
     * The topic must be non-null. Example: "x/y/z/broadcast/ui_service/state" splits into six
     * segments, giving client id "broadcast", service "ui_service", function type "state" and an
     * empty function, so handleUIBroadCast passes the payload to tvState.
     */
    public void dealMessage(String topic, String infos) {
        int result = -1;
        String[] topics = topic.split("/");
        if (topics != null && topics.length > NUMBER_FIVE) {
            String uuid = topics[NUMBER_THREE];
            String serviceType = topics[NUMBER_FOUR];
            String functionType = topics[NUMBER_FIVE];
            String function = "";
            // function stays "" when the segment is missing, so the handlers' string switches fall
            // to default instead of meeting null.
            if (topics.length > NUMBER_SIX) {
                function = topics[NUMBER_SIX];
            }
            SdkLogUtils.i("functionType == " + functionType + ",function == " + function);
            if (infos != null && infos.length() < LENGTH_MAX) {
                SdkLogUtils.i("infos === " + infos);
            }
            // Broadcast topics and topics addressed to the main client's own id are routed; any
            // other client id leaves result at -1, so the message is still forwarded below.
            if (TextUtils.equals(uuid, "broadcast")) {
                if (TextUtils.equals(serviceType, "ui_service")) {
                    result = handleUIBroadCast(functionType, function, infos);
                } else if (TextUtils.equals(serviceType, "platform_service")) {
                    result = handlePlatBroadCast(functionType, function, infos);
                }
            } else if (TextUtils.equals(uuid, MqttConnectManager.getInstance().getConnectClientId())) {
                if (TextUtils.equals(serviceType, "ui_service")) {
                    result = handleUIClient(functionType, function, infos);
                } else if (TextUtils.equals(serviceType, "platform_service")) {
                    result = handlePlatClient(functionType, function, infos);
                }
            }
            // Every result other than 0 also hands the raw topic and payload to messages(), so
            // only the authentication code, app connect and token issuance flows, which return 0,
            // are kept away from it.
            if (result != 0) {
                if (mSdkMqttMessageCallback != null) {
                    mSdkMqttMessageCallback.messages(topic, infos);
                }
            }
        } else {
            SdkLogUtils.i("topic is error,so abandon");
        }
    }

    public SdkMqttActionListener getVoiceListener() {
        return mVoiceListener;
    }

    /**
     * Listener for the main client; its results drive the subscribe, handshake and retry logic
     * below.
     */
    public SdkMqttActionListener getListener() {
        return mListener;
    }

    /**
     * Handles the main client: a success subscribes and starts the handshake, a failure schedules
     * a retry, and a subscribe success can report the connection.
     */
    private SdkMqttActionListener mListener = new SdkMqttActionListener() {
        @Override
        public void onConResult(boolean que) {
            super.onConResult(que);
            SdkLogUtils.i("onConResult == " + que);
            // A success cancels any pending retry and resets the count before the debounce check,
            // so even an ignored duplicate success still stops a retry.
            if (que) {
                mConnectHandler.removeMessages(RECONNECT_CONNECT_DEVICE);
                setConnectCount(0);
                long time = System.currentTimeMillis();
                // Example: a success handled at 10000 ms and another at 10150 ms differ by 150,
                // which is below 200, so the second returns here and currentTime stays 10000.
                if(time - currentTime < NEED_HANDLE_TIME) {
                    SdkLogUtils.i(TAG,"time interval is too short,so not handle ");
                    return;
                }
                currentTime = time;
                SdkLogUtils.i("Connect result === true");
                // On the secure protocol, with no token for the MAC or an invalid refresh token,
                // only the secure connect topics are subscribed (plus the FTE ones while FTE setup
                // is active) and connectVidaa(true) is published. Otherwise everything is
                // subscribed and, if the access token is invalid, a refresh is requested with the
                // stored refresh token.
                if (SdkFormatUtils.getInstance().isConnectSafe(SdkManager.getInstance().getBean().getTransport_protocol())) {
                    if (!MqttConnectManager.getInstance().isHaveConnectToken(SdkManager.getInstance().getBean().getMac()) || MqttConnectManager.getInstance().isRefreshTokenInvalid()) {
                        MqttConnectManager.getInstance().subscribeSafeConnect();
                        if(FTEManager.Companion.getInstance().isFTESetUpActive()){
                            MqttConnectManager.getInstance().subscribeSafeConnectFte();
                        }else{
                            SdkLogUtils.i("is not fte");
                        }
                        SdkMqttPublishManager.getInstance().connectVidaa(true);
                        SdkLogUtils.i("Mqtt_connect_first ==> true");
                        SdkLogUtils.i("CONNECT_CLIENTID", MqttConnectManager.getInstance().getConnectClientId());
                    } else {
                        MqttConnectManager.getInstance().subscribeAll();
                        if (MqttConnectManager.getInstance().isAccessTokenInvalid()) {
                            SdkLogUtils.i("connect_refresh_token ===> true");
                            SdkMqttPublishManager.getInstance().pushRefreshToken(MqttConnectManager.getInstance().getRefreshToken());
                        } else {
                            SdkLogUtils.i("Mqtt_connect_second ==> true");
                        }
                    }
                } else {
                    // Other protocols subscribe everything and publish connectVidaa(false), with
                    // no token handling.
                    MqttConnectManager.getInstance().subscribeAll();
                    SdkLogUtils.i("Mqtt_connect_old ==> true");
                    SdkLogUtils.i("CONNECT_CLIENTID", MqttConnectManager.getInstance().getConnectClientId());
                    SdkMqttPublishManager.getInstance().connectVidaa(false);
                }
            } else {
                SdkLogUtils.i("reconnect======");
                // Each failure adds one to the count, but during FTE setup the count jumps
                // straight to two, so the scheduled run gives up instead of retrying. Without FTE,
                // the first failure gives 1 and a retry after 2000 ms; a second failure gives 2,
                // and the handler then disconnects and reports connectFailed.
                if (!FTEManager.Companion.getInstance().isFTESetUpActive()) {
                    setConnectCount(getConnectCount() + 1);
                } else {
                    setConnectCount(NUMBER_TWO);
                }
                // Only one retry is kept pending; a failure while one is queued just updates the
                // count, which the queued run then reads.
                if (mConnectHandler.hasMessages(RECONNECT_CONNECT_DEVICE)) {
                    SdkLogUtils.d("MQTT_CONNECT_INFO", "reconnect====== not reconnect");
                    return;
                } else {
                    SdkLogUtils.d("MQTT_CONNECT_INFO", "reconnect====== reconnect");
                    Message message = new Message();
                    message.what = RECONNECT_CONNECT_DEVICE;
                    mConnectHandler.sendMessageDelayed(message, TIME_DELAY);
                }
            }
        }

        @Override
        public void onDisConResult(boolean que) {
            super.onDisConResult(que);
            SdkLogUtils.i("onDisConResult == " + que);
            // A successful disconnect stops the publish timer and clears the connected device
            // before telling the callback.
            if (que) {
                SdkMqttPublishManager.getInstance().stopTimer();
                SdkManager.getInstance().clearConnectedDevice();
                if (mSdkMqttCommCallback != null) {
                    mSdkMqttCommCallback.disconnectSuccess();
                }
            } else {
                if (mSdkMqttCommCallback != null) {
                    mSdkMqttCommCallback.disconnectFailed();
                }
            }
        }

        @Override
        public void onSubResult(boolean que) {
            super.onSubResult(que);
            SdkLogUtils.i("onSubResult1 == success:" + que);
            // Reports success for secure connections that already hold a token with a valid access
            // token, once subscription succeeded and no device is connected yet. Otherwise success
            // is left to the authentication code and vidaa_app_connect replies handled in
            // handleUIClient.
            if (SdkFormatUtils.getInstance().isConnectSafe(SdkManager.getInstance().getBean().getTransport_protocol()) && MqttConnectManager.getInstance().isHaveConnectToken(SdkManager.getInstance().getBean().getMac())
                    && !MqttConnectManager.getInstance().isAccessTokenInvalid() && que
                    && SdkManager.getInstance().getConnectedDevice() == null) {
                SdkLogUtils.i("onSubResult2 == " + que);
                // The current bean is set as the target just before connectSuccess, which records
                // status 1 and clears the target again.
                SdkManager.getInstance().setWantConnectDevice(SdkManager.getInstance().getBean());
                SdkConnectManager.getInstance().connectSuccess();
                sdkConntectSuccess();
                if (mSdkMqttCommCallback != null) {
                    mSdkMqttCommCallback.connectSuccess();
                }
            }
        }

        @Override
        public void onPubResult(boolean que) {
            super.onPubResult(que);
        }
    };

    /**
     * Voice client results only update this listener's own count; no retry is scheduled here, and
     * the reconnect handler reads the count from mListener.
     */
    private SdkMqttActionListener mVoiceListener = new SdkMqttActionListener() {
        @Override
        public void onConResult(boolean que) {
            super.onConResult(que);
            if (que) {
                setConnectCount(0);
                SdkLogUtils.i("Connect result === true");
                SdkLogUtils.i("<=== first voice ConResult ===> true");
            } else {
                setConnectCount(getConnectCount() + 1);
            }
        }

        @Override
        public void onDisConResult(boolean que) {
            super.onDisConResult(que);
        }

        @Override
        public void onPubResult(boolean que) {
            super.onPubResult(que);
        }
    };


    /**
     * Runs on the main looper, so retries happen on the main thread. With fewer than two failures
     * it calls connectTv again with the current bean, which also reconnects the voice client where
     * connectTv would; at two or more it drops both clients and reports connectFailed.
     */
    private Handler mConnectHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = (String) msg.obj;
            if (mListener.getConnectCount() < NUMBER_TWO) {
                SdkLogUtils.i("reconnect  1");
                getInstance().connectTv(SdkManager.getInstance().getBean());
            } else {
                SdkLogUtils.i("reconnect  2");
                MqttVoiceConnectManager.getInstance().disconnectOnly();
                MqttConnectManager.getInstance().disconnectOnly();
                if (mSdkMqttCommCallback != null) {
                    mSdkMqttCommCallback.connectFailed();
                }
            }
        }
    };

    /**
     * Routes UI broadcasts and always returns -1, so dealMessage also forwards every such message
     * to messages(). Without a message callback, nothing is routed.
     */
    private int handleUIBroadCast(String functionType, String function, String infos) {
        if (mSdkMqttMessageCallback == null) {
            return -1;
        }
        if (TextUtils.equals(functionType, "actions")) {
            switch (function) {
                case "sourcechange":
                    mSdkMqttMessageCallback.sourceChange();
                    break;
                case "applistverchange":
                    mSdkMqttMessageCallback.appListVerChange(infos);
                    break;
                case "initsuccess":
                    mSdkMqttMessageCallback.initSuccess();
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(functionType, "state")) {
            mSdkMqttMessageCallback.tvState(infos);
        } else if (TextUtils.equals(functionType, "data")) {
            switch (function) {
                case "txtinputdata":
                    mSdkMqttMessageCallback.textInputData(infos);
                    break;
                case "hotelmodechange":
                    SdkLogUtils.i("info == " + infos);
                    // The payload is read for hotel_mode, and any value other than exactly "on",
                    // null included, reports hotel mode as off.
                    String mode = (String) DataBaseAnalysicUtils.fromToObject(infos, HOTEL_MODE);
                    mSdkMqttMessageCallback.hotelModeChange(TextUtils.equals(mode, HOTEL_MODE_ON));
                    break;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Routes platform broadcasts and always returns -1; sourceinsert is reported through the same
     * sourceChange callback as the UI sourcechange action.
     */
    private int handlePlatBroadCast(String functionType, String function, String infos) {
        if (mSdkMqttMessageCallback == null) {
            return -1;
        }
        if (TextUtils.equals(functionType, "actions")) {
            switch (function) {
                case "volumechange":
                    mSdkMqttMessageCallback.volumeChange(infos);
                    break;
                case "sourceinsert":
                    mSdkMqttMessageCallback.sourceChange();
                    break;
                case "vkbinvoke":
                    mSdkMqttMessageCallback.vkbInputData(infos);
                    break;
                case "bwsinputdata":
                    mSdkMqttMessageCallback.bwsInputData(infos);
                    break;
                case "tvsleep":
                    mSdkMqttMessageCallback.tvSleep();
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(functionType, "data")) {
            switch (function) {
                case "voicetype":
                    mSdkMqttMessageCallback.voiceType(infos);
                    break;
                default:
                    break;

            }
        }
        return -1;
    }

    /**
     * Routes client UI data. It returns 1 for source list, app list, app icons and authentication,
     * 0 for the authentication code and app connect replies, and -1 for the rest; only 0 stops
     * dealMessage from forwarding.
     */
    private int handleUIClient(String functionType, String function, String infos) {
        if (mSdkMqttMessageCallback == null) {
            return -1;
        }
        if (TextUtils.equals(functionType, "data")) {
            switch (function) {
                case "sourcelist":
                    mSdkMqttMessageCallback.sourceList(infos);
                    return 1;
                case "applist":
                    mSdkMqttMessageCallback.appList(infos);
                    return 1;
                case "applisticon":
                    SdkLogUtils.i("info === " + infos);
                    mSdkMqttMessageCallback.appListIcon(infos);
                    return 1;
                case "appversion":
                    mSdkMqttMessageCallback.appListVerChange(infos);
                    break;
                // A "result" of 1 means success; a NumberFormatException while reading it counts
                // as 0, which reports failure.
                case "authenticationcode":
                    SdkLogUtils.i("CONNECT_PIN ==> ", infos);
                    int connectResult;
                    try {
                        connectResult = (int) DataBaseAnalysicUtils.fromToObject(infos, "result");
                    }catch (NumberFormatException e){
                        SdkLogUtils.i("强转异常");
                        connectResult = 0;
                    }
                    if (connectResult == 1) {
                        if (mSdkMqttMessageCallback != null) {
                            mSdkMqttMessageCallback.authenticationResult(true);
                        }
                        // The secure protocol asks for a token with an empty refresh token, and
                        // the token issuance reply then finishes the connection; other protocols
                        // mark the connection done here if none is recorded yet.
                        if (SdkFormatUtils.getInstance().isConnectSafe(SdkManager.getInstance().getBean().getTransport_protocol())) {
                            SdkMqttPublishManager.getInstance().pushRefreshToken("");
                        } else {
                            if (SdkManager.getInstance().getConnectedDevice() == null) {
                                getInstance().connectSuccess();
                                if (mSdkMqttCommCallback != null) {
                                    mSdkMqttCommCallback.connectSuccess();
                                }
                                SdkLogUtils.i("CONNECT_OLD_SUCCESS ==>true");
                            }
                        }

                    } else {
                        if (mSdkMqttMessageCallback != null) {
                            mSdkMqttMessageCallback.authenticationResult(false);
                        }
                    }
                    return 0;
                case "authenticationcodetoast":
                    mSdkMqttMessageCallback.authenticationCodeToast();
                    break;
                case "capability":
                    mSdkMqttMessageCallback.capability(infos);
                    break;
                case "authentication":
                    mSdkMqttMessageCallback.authentication();
                    return 1;
                case "authenticationcodeclose":
                    mSdkMqttMessageCallback.authenticationClose();
                    break;
                // Stops the publish timer; then a connect_result of 1 marks the connection done if
                // none is recorded yet, and any other value disconnects the target or connected
                // device.
                case "vidaa_app_connect":
                    SdkMqttPublishManager.getInstance().stopTimer();
                    ConnectBean connectBean = DataBaseAnalysicUtils.fromToJson(infos, ConnectBean.class);
                    if (connectBean.getConnect_result() == 1) {
                        if (SdkManager.getInstance().getConnectedDevice() == null) {
                            SdkLogUtils.i("<=== getConnect_result ===>true");
                            getInstance().connectSuccess();
                            sdkConntectSuccess();
                            if (mSdkMqttCommCallback != null) {
                                mSdkMqttCommCallback.connectSuccess();
                            }
                        }
                        return 0;
                    } else {
                        getInstance().disConnect();
                        return 0;
                    }
                case "vidaa_app_fte_status":
                    mSdkMqttMessageCallback.fteState(infos);
                    break;
                case "vidaa_app_fte_config_data":
                    mSdkMqttMessageCallback.fteConfigData(infos);
                    break;
                case "vidaa_app_ble_connect":
                    // A null parse result or a connect_result other than 1 reports failure with an
                    // empty device id.
                    FteMqttConnectBean fteMqttConnectBean = DataBaseAnalysicUtils.fromToJson(infos, FteMqttConnectBean.class);
                    if(fteMqttConnectBean == null || fteMqttConnectBean.getConnect_result() != 1){
                        mSdkMqttMessageCallback.fteConnectResult(false,"");
                    }else{
                        mSdkMqttMessageCallback.fteConnectResult(true,fteMqttConnectBean.getDeviceId());
                    }
                    break;
                case "vidaa_app_fte_finish":
                    mSdkMqttMessageCallback.fteFinish();
                    break;
                case "vidaa_app_fte_close":
                    mSdkMqttMessageCallback.fteClose();
                    break;
                case "login_each_other_info":
                    mSdkMqttMessageCallback.loginEachOtherInfo(infos);
                    break;
                case "closeinput":
                    mSdkMqttMessageCallback.closeInput();
                    break;
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Routes platform client data; token issuance returns 0 and everything else returns -1.
     */
    private int handlePlatClient(String functionType, String function, String infos) {
        String accessToken = "";
        String refreshToken = "";
        long accessTokenTime = 0;
        long refreshTokenTime = 0;
        int accessTokenDuration = 0;
        int refreshTokenDuration = 0;
        if (mSdkMqttMessageCallback == null) {
            return -1;
        }
        if (TextUtils.equals(functionType, "data")) {
            switch (function) {
                case "tokenissuance":
                    SdkLogUtils.i("Token info === received");
                    // The two time fields arrive as strings and are parsed to long; a
                    // NumberFormatException returns 0 before anything is saved, so no partial
                    // token set is stored.
                    try {
                        accessToken = (String) DataBaseAnalysicUtils.fromToObject(infos, KEY_ACCESS_TOKEN);
                        SdkLogUtils.i("Token info accessToken === received");
                        refreshToken = (String) DataBaseAnalysicUtils.fromToObject(infos, KEY_REFRESH_TOKEN);
                        accessTokenTime = Long.parseLong((String) DataBaseAnalysicUtils.fromToObject(infos, KEY_ACCESS_TOKEN_TIME));
                        refreshTokenTime = Long.parseLong((String) DataBaseAnalysicUtils.fromToObject(infos, KEY_REFRESH_TOKEN_TIME));
                        accessTokenDuration = (int) DataBaseAnalysicUtils.fromToObject(infos, KEY_ACCESS_TOKEN_DURATION);
                        refreshTokenDuration = (int) DataBaseAnalysicUtils.fromToObject(infos, KEY_REFRESH_TOKEN_DURATION);
                        SdkLogUtils.i("get Token info === true");
                    }catch (NumberFormatException e){
                        SdkLogUtils.i("强转异常");
                        return 0;
                    }
                    // Tokens are stored under the current bean's MAC; then, if no device is
                    // connected yet, connectTv runs again for that bean, so the connection
                    // restarts after the tokens are saved.
                    saveToken(SdkManager.getInstance().getBean().getMac(), accessToken, refreshToken, accessTokenTime, refreshTokenTime, accessTokenDuration, refreshTokenDuration);
                    if (SdkManager.getInstance().getBean() != null) {
                        SdkLogUtils.i("connect bean not null ===>true");
                    }
                    if (SdkManager.getInstance().getConnectedDevice() == null) {
                        getInstance().connectTv(SdkManager.getInstance().getBean());
                    }
                    return 0;
                case "gettvinfo":
                    mSdkMqttMessageCallback.tvInfo(infos);
                    return -1;
                case "getdeviceinfo":
                    mSdkMqttMessageCallback.deviceInfo(infos);
                    break;
                // getplatformcapbility falls through into default, which only breaks.
                case "getplatformcapbility":
                    mSdkMqttMessageCallback.platformCapability(infos);
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Builds a record from the values and keys it by MAC: an empty query result for that MAC adds
     * a new row, while any existing rows lead to an update instead.
     */
    private void saveToken(String mac, String accessToken,
                           String refreshToken, long accessTokenTime,
                           long refreshTokenTime, int accessTokenDuration,
                           int refreshTokenDuration) {
        DeviceConnectBean bean = new DeviceConnectBean();
        bean.setMac(mac);
        bean.setAccessToken(accessToken);
        bean.setRefreshToken(refreshToken);
        bean.setAccessToken_Time(accessTokenTime);
        bean.setRefreshToken_Time(refreshTokenTime);
        bean.setAccessToken_duration_day(accessTokenDuration);
        bean.setRefreshToken_duration_day(refreshTokenDuration);
        if (SdkEmptyUtils.isEmptyList(SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(mac))) {
            SdkLitepalProcessor.getInstance().addConnectedMqttDevice(bean);
            SdkLogUtils.i("Token save === true");
        } else {
            SdkLitepalProcessor.getInstance().updateConnectedMqttDevice(bean);
            SdkLogUtils.i("Token update === true");
        }
    }

    private void sdkConntectSuccess() {
        // Nothing extra is done after a successful connection.
    }
}
