/*
 * Builds and drives a Paho MQTT client that talks to a device over TLS on a fixed port, and checks
 * device state before every publish. connectMqtt assembles connection options in one of two ways.
 * One uses a fixed credential pair. The other is per device and prefers a stored access token,
 * then a stored refresh token, then an account or computed password. The subscribe, publish and
 * disconnect methods act only through the latest client and one shared SdkMqttActionListener,
 * whose action type is reset before each call. Token fields are loaded as a side effect of
 * isHaveConnectToken and read straight after it in initNewOption, so that order matters.
 */
package com.aldenex.remote.multicomm.sdk.commconn;

import android.text.TextUtils;
import android.view.Gravity;

import com.aldenex.remote.multicomm.sdk.ConnectUtils;
import com.aldenex.remote.multicomm.sdk.bean.ConnectAccountBean;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkManager;
import com.aldenex.remote.multicomm.sdk.db.SdkLitepalProcessor;
import com.aldenex.remote.multicomm.sdk.fte.manager.FTEManager;
import com.aldenex.remote.multicomm.sdk.topic.TopicToTvManager;
import com.aldenex.remote.multicomm.utils.SdkEmptyUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.SdkPassWordUtil;
import com.aldenex.remote.multicomm.utils.SdkPasswordWlwUtil;
import com.aldenex.remote.multicomm.utils.SdkToastUtils;
import com.aldenex.remote.multicomm.utils.constant.SdkConstant;
import com.vidaa.android.remoteservice.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Abstract base holding one MQTT client at a time; each connectMqtt call replaces it, and every
 * later subscribe, publish or disconnect uses the newest instance.
 */
public abstract class BasicMqttManager {

    private static final String TAG = "BasicMqttManager";

    //Mqtt固有参数
    private static final String SSL = "ssl://";
    /**
     * Port appended to every broker URL by getUrl.
     */
    private static final int PORT = 36669;
    /**
     * Keep-alive interval handed to Paho, which counts it in seconds.
     */
    private static final int HEART_NUM = 36;
    /**
     * Connection timeout in seconds for the Paho options.
     */
    private static final int TIME_OUT = 5;
    /**
     * Evaluates to 100, the maximum number of in-flight messages the client allows.
     */
    private static final int TIME_FLITHT = 5 * 20;
    /**
     * Prefix of the per-client topic string built in connectMqtt, where it is only logged.
     */
    private static final String MOBILE = "/mobile/";

    /**
     * Current client; null until the first connectMqtt call that gets past the listener and
     * callBackFlag checks, and every other method checks it before use.
     */
    private MqttAndroidClient mMqttAndroidClient;
    /**
     * Options from the latest connectMqtt call, handed to connect on the new client.
     */
    private MqttConnectOptions mMqttConnectOptions;
    private String mKeypassword;
    /**
     * Single listener shared by every client action; setType marks which action its next callback
     * belongs to, and most methods do nothing when it is null.
     */
    private SdkMqttActionListener mListener;
    private InputStream mInputStream;

    /**
     * Connect time in seconds as a string, handed to MqttConnectCallBack together with the client
     * created in the same call.
     */
    private String mCallBackIndex;
    /**
     * Seconds since the epoch at the last connectMqtt call that passed the callBackFlag check;
     * initNewOption uses it as the login timestamp.
     */
    private Long mConnectTime = 0L;

    /**
     * Six is the prefix length taken in getPassword; ten is the base for the digit sum and for
     * picking its last digit.
     */
    private static final int NUMBER_SIX = 6;
    private static final int NUMBER_TEN = 10;
    public static final int TIME_DELAY = 1000;
    /**
     * Safety margin in seconds; a stored token is used only if more than this remains before it
     * expires.
     */
    private static final int TIME_NUMBER = 30;
    /**
     * These token fields are filled from the first stored device record by isHaveConnectToken and
     * stay at their defaults until then.
     */
    private String mAccessToken = "";
    private String mRefreshToken = "";
    /**
     * Creation times are compared against the connect time in seconds, so they are read as seconds
     * too.
     */
    private Long mAccessTokenCreateTime = 0L;
    private Long mRefreshTokenCreateTime = 0L;
    /**
     * Lifetimes in days; initNewOption turns them into seconds with days * 24 * 3600.
     */
    private int mAccessTokenDurationDay;
    private int mRefreshTokenDurationDay;
    /**
     * When set with a non-empty user name or password, these override the derived values in
     * getUserName(long, String) and getSoPassword.
     */
    private ConnectAccountBean mConnectAccountBean;

    public ConnectAccountBean getConnectAccountBean() {
        return mConnectAccountBean;
    }

    /**
     * Overload chosen by a String fourth argument (a refresh token); the long-timestamp overload
     * below goes to a different ConnectUtils factory. A null result leaves the bean null, so later
     * logins fall back to derived credentials.
     */
    public void setConnectAccountBean(String userName, String passWord, String connectToken, String refreshToken,int refreshTokenDurationDay) {
        mConnectAccountBean = ConnectUtils.getConnectUser(userName,passWord,connectToken,refreshToken,refreshTokenDurationDay);
        if (null != mConnectAccountBean) {
            SdkLogUtils.i(TAG, mConnectAccountBean.toString());
        }
    }

    /**
     * Overload chosen when the fourth argument is a long; the last argument is the connect token's
     * lifetime in days.
     */
    public void setConnectAccountBean(String userName, String passWord, String connectToken, long now,int connectTokenDurationDay) {
        mConnectAccountBean = ConnectUtils.getConnectUserVidaaApp(userName,passWord,connectToken,now,connectTokenDurationDay);
        if (null != mConnectAccountBean) {
            SdkLogUtils.i(TAG, mConnectAccountBean.toString());
        }
    }

    /**
     * Holds the value loaded by the last isHaveConnectToken call that found a record.
     */
    public String getRefreshToken() {
        return mRefreshToken;
    }

    private void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    /**
     * True after initNewOption fell back to the refresh token because the access token had expired
     * or had no more than TIME_NUMBER seconds left.
     */
    public boolean isAccessTokenInvalid() {
        return mAccessTokenInvalid;
    }

    private void setAccessTokenInvalid(boolean accessTokenInvalid) {
        mAccessTokenInvalid = accessTokenInvalid;
    }

    /**
     * True after initNewOption found both stored tokens past the margin and used the account or
     * computed password instead.
     */
    public boolean isRefreshTokenInvalid() {
        return mRefreshTokenInvalid;
    }

    private void setRefreshTokenInvalid(boolean refreshTokenInvalid) {
        mRefreshTokenInvalid = refreshTokenInvalid;
    }

    /**
     * Connect-time string of the latest connection attempt, the same value given to that attempt's
     * MqttConnectCallBack.
     */
    public String getCallBackIndex() {
        return mCallBackIndex;
    }

    private void setCallBackIndex(String callBackIndex) {
        mCallBackIndex = callBackIndex;
    }

    /**
     * Both flags are cleared only when initNewOption picks the access token; the refresh branch
     * clears just the refresh flag, and the clock-skew and no-record branches leave both as they
     * were.
     */
    private boolean mAccessTokenInvalid = false;

    private boolean mRefreshTokenInvalid = false;

    /**
     * Builds options for a per-device login. The socket factory comes from the bundled CA and
     * client certificate raw resources, and the user name comes from the account bean or is
     * userName$now. The password is picked in order: a stored access token still valid for more
     * than TIME_NUMBER seconds, then a stored refresh token under the same rule, else the account
     * or computed password from getSoPassword.
     */
    private MqttConnectOptions initNewOption(long now, String userName, String macAddress) {
        MqttConnectOptions option = new MqttConnectOptions();
        InputStream caInputStream = SdkManager.getInstance().getContext().getResources()
                .openRawResource(R.raw.remoteca);
        mInputStream = SdkManager.getInstance().getContext().getResources().openRawResource(R.raw.client_mobile_android);
        mKeypassword = getClientKeyPass();
        // The CA store is opened with getClientKeyPass, while the PKCS12 file and its key use the
        // two decoded ConnectUtils passwords; the streams are closed only after the factory has
        // read them.
        option.setSocketFactory(getSSLSocketFactory(mInputStream, caInputStream,
                SdkLogUtils.decode(ConnectUtils.getNewClientP12Password()), getClientKeyPass(),
                SdkLogUtils.decode(ConnectUtils.getNewClientKeyPassword())));
        closeIO(caInputStream);
        closeIO(mInputStream);
        option.setUserName(getUserName(now, userName));
        // Must run before the time checks below: it loads the tokens and their times and lifetimes
        // from the first stored record for this MAC address.
        if (isHaveConnectToken(macAddress)) {
            // A stored creation time more than 86400 seconds after now, e.g. created at 200000
            // with now at 100000, cannot be measured against this clock, so the record is dropped
            // and the fallback password is used.
            if(now < ((mAccessTokenCreateTime - 86400L))) {//令牌创建时间比当前时间晚一天以上，清除本地令牌记录
                // The list is non-empty here because isHaveConnectToken just returned true for the
                // same MAC address; only its first record is cleared.
                List<DeviceConnectBean> deviceConnectModelListMd5 = SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(macAddress);
                SdkLitepalProcessor.getInstance().clearConnectedMqttDevice(deviceConnectModelListMd5.get(0));
                option.setPassword(getSoPassword(now,userName).toCharArray());
            } else if ((mAccessTokenCreateTime + (mAccessTokenDurationDay * 24 * 3600)) - now - TIME_NUMBER > 0) {
                // Reached when created + days * 86400 - now - 30 > 0; e.g. created 1000, one day,
                // now 87000 gives 370, so the access token is the password. At now 87400 the
                // result is -30 and the refresh token is tried instead.
                mAccessTokenInvalid = false;
                mRefreshTokenInvalid = false;
                option.setPassword(mAccessToken.toCharArray());
            } else if ((mRefreshTokenCreateTime + (mRefreshTokenDurationDay * 24 * 3600)) - now - TIME_NUMBER > 0) {
                // The same rule is applied to the refresh token's own creation time and lifetime;
                // the access flag records that the refresh token was used.
                mAccessTokenInvalid = true;
                mRefreshTokenInvalid = false;
                option.setPassword(mRefreshToken.toCharArray());
            } else {
                // Both tokens are past the margin, so the login proceeds as if no token were
                // stored.
                mRefreshTokenInvalid = true;
                option.setPassword(getSoPassword(now,userName).toCharArray());
            }

        } else {
            // No stored record exists for this MAC address.
            option.setPassword(getSoPassword(now,userName).toCharArray());
        }
        // Shared tail also set by initOption: 100 in-flight messages, 5 s timeout, 36 s keep-alive
        // and a persistent session.
        option.setMaxInflight(TIME_FLITHT);
        option.setConnectionTimeout(TIME_OUT);
        // With clean session false, MQTT brokers keep subscriptions and queued messages across
        // reconnects that use the same client id.
        option.setCleanSession(mCleanSession);
        option.setKeepAliveInterval(HEART_NUM);
        option.setHttpsHostnameVerificationEnabled(false);
        return option;
    }

    /**
     * An account bean with a non-empty password wins; otherwise the password is derived from now
     * and userName by getPassword.
     */
    private String getSoPassword(long now,String userName) {
        if (null != mConnectAccountBean && !TextUtils.isEmpty(mConnectAccountBean.getPassWord())) {
            return mConnectAccountBean.getPassWord();
        } else {
            return getPassword(now,userName);
        }
    }

    /**
     * Builds options for the fixed-credential login, with the same TLS setup as initNewOption;
     * user name and password come straight from ConnectUtils through the guarded getters.
     */
    private MqttConnectOptions initOption() {
        MqttConnectOptions option = new MqttConnectOptions();
        InputStream caInputStream = SdkManager.getInstance().getContext().getResources()
                .openRawResource(R.raw.remoteca);
        InputStream inputStream = SdkManager.getInstance().getContext().getResources()
                .openRawResource(R.raw.client_mobile_android);
        option.setSocketFactory(getSSLSocketFactory(inputStream, caInputStream,
                SdkLogUtils.decode(ConnectUtils.getNewClientP12Password()), getClientKeyPass(),
                SdkLogUtils.decode(ConnectUtils.getNewClientKeyPassword())));
        closeIO(caInputStream);
        closeIO(inputStream);
        // Fixed credentials: unlike initNewOption, no timestamp, account bean or stored token is
        // involved.
        option.setUserName(getUserName());
        option.setPassword(getUserPass().toCharArray());
        option.setMaxInflight(TIME_FLITHT);
        option.setConnectionTimeout(TIME_OUT);
        option.setCleanSession(mCleanSession);
        option.setKeepAliveInterval(HEART_NUM);
        option.setHttpsHostnameVerificationEnabled(false);
        return option;
    }

    public abstract void connect(DeviceBean currentChooseDevice);

    public abstract String getClientId();

    public SdkMqttActionListener getListener() {
        return mListener;
    }

    public void setListener(SdkMqttActionListener listener) {
        mListener = listener;
    }

    /**
     * Connects to ip on PORT, using callBackFlag as the client id. Nothing happens without a
     * listener. An empty callBackFlag reports failure at once through onFailure with a new
     * UnsatisfiedLinkError and creates no client. isNewUserName chooses per-device options, which
     * need userName and macAddress, over fixed ones. Results arrive later through the listener
     * typed CONNECT, and a synchronous MqttException or IllegalStateException goes to the same
     * onFailure.
     */
    public void connectMqtt(String ip, boolean isReConnect, boolean isNewUserName, String callBackFlag, String userName, String macAddress) {

        String url = getUrl(ip, PORT);
        SdkLogUtils.i("MQTT_CONNECT_INFO", "url === " + url + ",ip == " + ip);
        if (null != mListener) {
            if (TextUtils.isEmpty(callBackFlag)) {
                UnsatisfiedLinkError unsatisfiedLinkError = new UnsatisfiedLinkError();
                mListener.onFailure(null, unsatisfiedLinkError);
                return;
            }
            // Seconds, not milliseconds; the same value seeds the per-device login and the
            // callback index.
            mConnectTime = System.currentTimeMillis() / 1000;

            if (isNewUserName) {
                mMqttConnectOptions = initNewOption(mConnectTime, userName, macAddress);
            } else {
                mMqttConnectOptions = initOption();
            }


            // The old client's receiver and binding are released. It is not closed: the service
            // keeps one connection per server and client id, and the new client reuses it.
            if (null != mMqttAndroidClient) {
                try {
                    mMqttAndroidClient.unregisterResources();
                } catch (Exception e) {
                    SdkLogUtils.e("close old client Exception");
                }
            }
            // A new client is created on every call, so callbacks still attached to earlier
            // clients carry an older index.
            mMqttAndroidClient = new MqttAndroidClient(SdkManager.getInstance().getContext(), url, callBackFlag);
            // Taken from mConnectTime so the index matches the timestamp of this attempt.
            mCallBackIndex = String.valueOf(mConnectTime);
            mMqttAndroidClient.setCallback(new MqttConnectCallBack(SdkManager.getInstance().getContext(), mCallBackIndex, isReConnect));
            // Built for logging only; subscriptions are made separately through the subscribe
            // methods.
            String topic = MOBILE + callBackFlag;
            SdkLogUtils.i("topic: " + topic);
            // The listener is typed CONNECT before it is handed over, so its callbacks are read as
            // connect results.
            try {
                mMqttAndroidClient.connect(mMqttConnectOptions, null, mListener
                        .setType(SdkMqttActionListener.ActionType.CONNECT));
            } catch (MqttException e) {
                SdkLogUtils.e("Exception Occured：MqttException");
                mListener.onFailure(null, e);
            } catch (IllegalStateException e) {
                SdkLogUtils.e("Exception Occured：IllegalStateException");
                mListener.onFailure(null, e);
            }
        }
    }

    private boolean mCleanSession = false;
    /**
     * Key store types, the trust and key manager algorithm, and the context protocol used by
     * getSSLSocketFactory.
     */
    private final static String SSL_PKC = "PKCS12";
    private final static String SSL_BKS = "BKS";
    private final static String SSL_TLS = "tls";
    private final static String SSL_X = "X509";

    /**
     * Closes a stream if present, logging an IOException instead of propagating it so options
     * building continues.
     */
    private void closeIO(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                SdkLogUtils.e("closeIO IOException");
            }
        }
    }

    /**
     * Loads the CA certificates as a BKS trust store and the client certificate as a PKCS12 key
     * store, both with X509 factories, and builds a TLS context from them. Any checked exception
     * from these steps is logged and null is returned, and that null is what the options receive.
     */
    private SSLSocketFactory getSSLSocketFactory(InputStream inputStream,
                                                 InputStream caInputStream, String p12Password,
                                                 String caPassword, String keyPassword) {
        try {
            KeyStore caKs = KeyStore.getInstance(SSL_BKS);
            caKs.load(caInputStream, caPassword.toCharArray());

            TrustManagerFactory tmf  = TrustManagerFactory.getInstance(SSL_X);
            tmf.init(caKs);

            KeyStore p12 = KeyStore.getInstance(SSL_PKC);
            p12.load(inputStream, p12Password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(SSL_X);
            kmf.init(p12, keyPassword.toCharArray());

            SSLContext ctx = SSLContext.getInstance(SSL_TLS);
            ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(),null);
            return ctx.getSocketFactory();
        } catch (IOException e) {
            SdkLogUtils.e("getSSLSocketFactory IOException" + e.toString());
        } catch (CertificateException e) {
            SdkLogUtils.e("getSSLSocketFactory CertificateException " + e.toString());
        } catch (NoSuchAlgorithmException e) {
            SdkLogUtils.e("getSSLSocketFactory NoSuchAlgorithmException " + e.toString());
        } catch (UnrecoverableKeyException e) {
            SdkLogUtils.e("getSSLSocketFactory UnrecoverableKeyException = " + e.toString());
        } catch (KeyStoreException e) {
            SdkLogUtils.e("getSSLSocketFactory KeyStoreException " + e.toString());
        } catch (KeyManagementException e) {
            SdkLogUtils.e("getSSLSocketFactory KeyManagementException " + e.toString());
        }
        // Reached only after one of the caught exceptions has been logged.
        return null;
    }

    private String getUrl(String ip, int port) {
        StringBuffer stringBuffer = new StringBuffer(SSL);
        stringBuffer.append(ip).append(":").append(port);
        return stringBuffer.toString();
    }

    /**
     * Subscribes at QoS 0.
     */
    public void subscribe(String topic) {
        subscribe(topic, 0);
    }

    /**
     * Acts only when the client exists, is connected and a listener is set; otherwise it returns
     * with no callback. Exceptions from Paho are logged and reported as SUBSCRIBE failures.
     */
    public void subscribe(String topic, int qos) {
        try {
            SdkLogUtils.i("topic === " + topic);
            if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                if (null != mListener) {
                    mMqttAndroidClient.subscribe(topic, qos, null,
                            mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE));
                }
            }
        } catch (Exception ex) {
            SdkLogUtils.e("subscribe Exception");
            if (null != mListener) {
                mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE).onFailure(null, ex);
            }
        }

    }

    public final int mFlagId = 1;

    /**
     * Subscribes in one batch to every broadcast and reply topic built by TopicToTvManager that
     * this client handles; the batch includes all topics of subscribeSafeConnect and
     * subscribeSafeConnectFte.
     */
    public void subscribeAll() {

        String sourcechange = TopicToTvManager.getSubScribeTopicBroadCastUiActions("sourcechange");
        String initsuccess = TopicToTvManager.getSubScribeTopicBroadCastUiActions("initsuccess");
        String appListVerChange = TopicToTvManager.getSubScribeTopicBroadCastUiActions("applistverchange");
        String tvstate = TopicToTvManager.getSubScribeTopicBroadCastUiState();
        String hotelmodechange = TopicToTvManager.getSubScribeTopicBroadCastUiData("hotelmodechange");
        String txtinputdata = TopicToTvManager.getSubScribeTopicBroadCastUiData("txtinputdata");
        String volumechangedata = TopicToTvManager.getSubScribeTopicBroadCastPlatformActions("volumechange");
        String bwsinputdata = TopicToTvManager.getSubScribeTopicBroadCastPlatformActions("bwsinputdata");
        String sourceinsertdata = TopicToTvManager.getSubScribeTopicBroadCastPlatformActions("sourceinsert");
        String vkbinvokedata = TopicToTvManager.getSubScribeTopicBroadCastPlatformActions("vkbinvoke");
        String tvsleep = TopicToTvManager.getSubScribeTopicBroadCastPlatformActions("tvsleep");
        String voicetypedata = TopicToTvManager.getSubScribeTopicBroadCastPlatformData("voicetype");
        String vidaaAppConnect = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_connect");
        String capability = TopicToTvManager.getSubScribeTopicUiData("capability");
        String sourceList = TopicToTvManager.getSubScribeTopicUiData("sourcelist");
        String appversion = TopicToTvManager.getSubScribeTopicUiData("appversion");
        String getAppListData = TopicToTvManager.getSubScribeTopicUiData("applist");
        String getAppListIcon = TopicToTvManager.getSubScribeTopicUiData("applisticon");
        String authentication = TopicToTvManager.getSubScribeTopicUiData("authentication");
        String authenticationcode = TopicToTvManager.getSubScribeTopicUiData("authenticationcode");
        String authenticationcodeclose = TopicToTvManager.getSubScribeTopicUiData("authenticationcodeclose");
        String authenticationcodetoast = TopicToTvManager.getSubScribeTopicUiData("authenticationcodetoast");
        String closeinput = TopicToTvManager.getSubScribeTopicUiData("closeinput");

        String ble_connect = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_ble_connect");
        String start_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_status");
        String set_data_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_config_data");
        String close_set_data = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_close");
        String finish_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_finish");

        String gettvinfo = TopicToTvManager.getSubScribeTopicPlatformData("gettvinfo");
        String getplatformcapbility = TopicToTvManager.getSubScribeTopicPlatformData("getplatformcapbility");
        String getdeviceinfo = TopicToTvManager.getSubScribeTopicPlatformData("getdeviceinfo");
        String tokenissuance = TopicToTvManager.getSubScribeTopicPlatformData("tokenissuance");
        String login_each_other = TopicToTvManager.getSubScribeTopicUiData("login_each_other_info");

        // The trailing comma before the closing brace is allowed by Java and adds no element.
        String[] topics = new String[]{sourcechange,
                initsuccess,
                appListVerChange,
                tvstate,
                hotelmodechange,
                txtinputdata,
                volumechangedata,
                bwsinputdata,
                sourceinsertdata,
                vkbinvokedata,
                tvsleep,
                voicetypedata,
                vidaaAppConnect,
                capability,
                sourceList,
                appversion,
                getAppListData,
                getAppListIcon,
                authentication,
                authenticationcode,
                authenticationcodeclose,
                authenticationcodetoast,
                closeinput,
                ble_connect,
                start_fte,
                set_data_fte,
                close_set_data,
                finish_fte,
                gettvinfo,
                getplatformcapbility,
                getdeviceinfo,
                tokenissuance,
                login_each_other,

        };
        // Paho's array subscribe takes one QoS per topic at the same index; every entry here is 0.
        int[] qos = new int[topics.length];
        for (int i = 0; i < topics.length; i++) {
            qos[i] = 0;
        }
        try {
            SdkLogUtils.i("topic all=== ");
            // Same guard as the single subscribe: no client, no connection or no listener means no
            // request and no callback.
            if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                if (null != mListener) {
                    mMqttAndroidClient.subscribe(topics, qos, null,
                            mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE));
                }
            }
        } catch (Exception ex) {
            SdkLogUtils.e("subscribeAll Exception");
            if (null != mListener) {
                mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE).onFailure(null, ex);
            }
        }
    }


    /**
     * Subscribes only to the connect, authentication and token issuance topics, with the same
     * guards and failure path as subscribeAll.
     */
    public void subscribeSafeConnect() {

        String vidaaAppConnect = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_connect");
        String authentication = TopicToTvManager.getSubScribeTopicUiData("authentication");
        String authenticationcode = TopicToTvManager.getSubScribeTopicUiData("authenticationcode");
        String authenticationcodeclose = TopicToTvManager.getSubScribeTopicUiData("authenticationcodeclose");
        String authenticationcodetoast = TopicToTvManager.getSubScribeTopicUiData("authenticationcodetoast");
        String tokenissuance = TopicToTvManager.getSubScribeTopicPlatformData("tokenissuance");


        String[] topics = new String[]{vidaaAppConnect,
                authentication,
                authenticationcode,
                authenticationcodeclose,
                authenticationcodetoast,
                tokenissuance,

        };
        int[] qos = new int[topics.length];
        for (int i = 0; i < topics.length; i++) {
            qos[i] = 0;
        }
        try {
            SdkLogUtils.i("topic safe connect=== ");
            if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                if (null != mListener) {
                    mMqttAndroidClient.subscribe(topics, qos, null,
                            mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE));
                }
            }
        } catch (Exception ex) {
            SdkLogUtils.e("subscribeSafeConnect Exception");
            if (null != mListener) {
                mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE).onFailure(null, ex);
            }
        }
    }


    /**
     * Subscribes only to the five ble_connect and fte topics, with the same guards and failure
     * path as subscribeAll.
     */
    public void subscribeSafeConnectFte() {

        String ble_connect = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_ble_connect");
        String close_set_data = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_close");
        String set_data_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_config_data");
        String finish_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_finish");
        String start_fte = TopicToTvManager.getSubScribeTopicUiData("vidaa_app_fte_status");


        String[] topics = new String[]{ble_connect,
                close_set_data,
                set_data_fte,
                finish_fte,
                start_fte,

        };
        int[] qos = new int[topics.length];
        for (int i = 0; i < topics.length; i++) {
            qos[i] = 0;
        }
        try {
            SdkLogUtils.i("topic safe connect=== ");
            if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                if (null != mListener) {
                    mMqttAndroidClient.subscribe(topics, qos, null,
                            mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE));
                }
            }
        } catch (Exception ex) {
            SdkLogUtils.e("subscribeSafeConnectFte Exception");
            if (null != mListener) {
                mListener.setType(SdkMqttActionListener.ActionType.SUBSCRIBE).onFailure(null, ex);
            }
        }
    }

    /**
     * Sends a text payload after a device-state check. The app-connect topic, topics matched by
     * isAuthenTopic and capability topics need a device being connected to, except capability and
     * gettoken topics, which pass without one; every other topic needs a connected device. Returns
     * false when blocked, when the client is missing or disconnected, or when Paho throws.
     */
    private boolean publish(String topic, String msg, int qos, boolean retained) {
        SdkLogUtils.i("publish F topic ===>", "topic:" + topic);
        if (topic.contains("vidaa_app_connect") || isAuthenTopic(topic) || topic.contains("capability")) {
            SdkLogUtils.i("publish I topic ===>", "topic:" + topic);
            if ((null == SdkManager.getInstance().getWantConnectDevice() && !topic.contains("capability")) && !topic.contains("gettoken")) {
                SdkLogUtils.i("publish J topic ===>", "topic:" + topic);
                return false;
            }
        } else {
            SdkLogUtils.i("publish G topic ===>", "topic:" + topic);
            if (SdkManager.getInstance().getConnectedDevice() == null) {
                SdkLogUtils.i("publish H topic ===>", "topic:" + topic);
                SdkLogUtils.i("---no connected dev---");
                return false;
            }
        }
        StringBuffer topicContent = new StringBuffer(topic).append(PUSH_ONE).append(qos)
                .append(PUSH_TWO).append(retained);
        try {
            if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                SdkLogUtils.i("publish K topic ===>", "topic:" + topic);
                if (null != mListener) {
                    SdkLogUtils.i("publish N topic ===>", "topic:" + topic);
                    SdkLogUtils.i("publish N message ===>", "message:" + msg);
                    // String.getBytes encodes the payload with the platform default charset;
                    // completion and errors arrive on the listener typed PUBLISH.
                    mMqttAndroidClient.publish(topic, msg.getBytes(), qos, retained,
                            null, mListener.setType(SdkMqttActionListener.ActionType.PUBLISH));
                }
            } else {
                SdkLogUtils.i("publish L topic ===>", "topic:" + topic);
                SdkLogUtils.i("myClient is disconnection ==" + (mMqttAndroidClient != null));
                // A missing or disconnected client is reported to FTEManager as a lost device
                // before returning false.
                FTEManager.Companion.getInstance().fteMqttDeviceLost();
                return false;
            }
        } catch (Exception e) {
            SdkLogUtils.i("publish M topic ===>", "topic:" + topic);
            // The exception is swallowed; the caller sees only false.
            return false;
        }
        SdkLogUtils.i("publish O topic ===>", "topic:" + topic);
        return true;
    }

    /**
     * Byte-payload variant with a narrower check: only topics containing the app-connect name need
     * a device being connected to, and every other topic needs a connected device. No FTEManager
     * notice is raised when the client is down.
     */
    private boolean publish(String topic, byte[] msg, int qos, boolean retained) {
        if (topic.contains("vidaa_app_connect")) {
            if (null == SdkManager.getInstance().getWantConnectDevice()) {
                return false;
            }
        } else {
            if (SdkManager.getInstance().getConnectedDevice() == null) {
                SdkLogUtils.i("---no connected dev---");
                return false;
            }
        }
        String message = new String(msg);
        StringBuffer topicContent = new StringBuffer(topic).append(PUSH_ONE).append(qos)
                .append(PUSH_TWO).append(retained);
            try {
                if (null != mMqttAndroidClient && mMqttAndroidClient.isConnected()) {
                    SdkLogUtils.i("topic:" + topic);
                    if (null != mListener) {
                        mMqttAndroidClient.publish(topic, msg, qos, retained, null, mListener
                                .setType(SdkMqttActionListener.ActionType.PUBLISH));
                    }
                    // True once the client is connected and publish did not throw.
                    return true;
                } else {
                    SdkLogUtils.i("myClient is disconnection ==" + (mMqttAndroidClient != null));
                }
            } catch (Exception e) {

            }
        return false;
    }

    /**
     * Public text entry point. A handshake topic is sent while a device is being connected to, and
     * any topic is sent when nothing is pending and a device is connected. Otherwise nothing is
     * sent, and a no-device toast appears unless the topic is one of the quiet topics checked
     * below. The private publish's boolean result is dropped.
     */
    public void publish(String topic, String msg) {
        if (null != SdkManager.getInstance().getWantConnectDevice() && (topic.contains("vidaa_app_connect") || isAuthenTopic(topic) || topic.contains("capability"))) {
            SdkLogUtils.i("publish A topic ===>", "topic:" + topic);
            SdkLogUtils.i("publish 1 ===>" + (null == SdkManager.getInstance().getWantConnectDevice()) + topic.contains("vidaa_app_connect") + isAuthenTopic(topic) + topic.contains("capability"));
            publish(topic, msg, 0, false);

        } else if (null == SdkManager.getInstance().getWantConnectDevice() && null != SdkManager.getInstance().getConnectedDevice()) {
            SdkLogUtils.i("publish B topic ===>", "topic:" + topic);
            publish(topic, msg, 0, false);

        } else {
            SdkLogUtils.i("publish 2 ===>" + (null == SdkManager.getInstance().getWantConnectDevice()) + (null != SdkManager.getInstance().getConnectedDevice()) + topic.contains("vidaa_app_connect") + isAuthenTopic(topic) + topic.contains("capability"));
            // Matching is by substring: a topic containing getvolume or sourcelist gets no toast,
            // while a topic containing none of these names shows one.
            if (!topic.contains("vidaa_app_connect") && !isAuthenTopic(topic) && !topic.contains("voicedata") && !topic.contains("capability") && !topic.contains("getdeviceinfo") && !topic.contains("getplatformcapbility") && !topic.contains("gettvinfo") && !topic.contains("sourcelist") && !topic.contains("appversion") && !topic.contains("getvolume") && !topic.contains("voicetype")) {
                SdkLogUtils.i("publish C topic ===>", "topic:" + topic);
                SdkToastUtils.getInstance().onShowToast(SdkManager.getInstance().getActivityContext(), R.string.vidaa_no_connect_device, Gravity.BOTTOM);
            } else {
                SdkLogUtils.i("publish D topic ===>", "topic:" + topic);
            }
        }
    }

    /**
     * Substring match, so authenticationcode also matches the authenticationcodeclose and
     * authenticationcodetoast topics, and any topic whose name merely contains one of these words.
     */
    public boolean isAuthenTopic(String topic) {
        return topic.contains("gettvstate") || topic.contains("authenticationcode") || topic.contains("authenticationcodeclose") || topic.contains("vidaa_app_ble_connect") || topic.contains("vidaa_app_fte_status") || topic.contains("vidaa_app_fte_config_data") || topic.contains("vidaa_app_fte_close") || topic.contains("vidaa_app_fte_finish") || topic.contains("gettoken");
    }

    /**
     * Byte payloads go out only when no device is pending and one is connected; otherwise a toast
     * appears unless the topic contains the app-connect or voicedata name.
     */
    public void publish(String topic, byte[] msg) {
        if (null == SdkManager.getInstance().getWantConnectDevice() && null != SdkManager.getInstance().getConnectedDevice()) {
            publish(topic, msg, 0, false);
        } else if (!topic.contains("vidaa_app_connect") && !topic.contains("voicedata")) {
            SdkLogUtils.i("publish Z topic ===>", "topic:" + topic);
            SdkToastUtils.getInstance().onShowToast(SdkManager.getInstance().getActivityContext(), R.string.vidaa_no_connect_device, Gravity.BOTTOM);
        }
    }

    /**
     * Sends an empty text payload through the same checks.
     */
    public void publish(String topic) {
        publish(topic, "");
    }

    /**
     * Reports a finished disconnect to the listener; disconnect calls it directly whenever there
     * is nothing to wait for.
     */
    public void disconnectSuccess() {
        if (null != mListener) {
            mListener.onDisConResult(true);
        }
    }

    /**
     * With a connected client and a listener, the result arrives later through the listener typed
     * DISCONNECT. A null client, an idle client or a thrown exception reports success at once
     * through disconnectSuccess. A connected client with no listener stays connected and nothing
     * is reported.
     */
    public void disconnect() {
        if (null != mMqttAndroidClient) {
            if (!isConnect()) {
                disconnectSuccess();
                SdkLogUtils.i("===disconnect() !isConnect()===");
                return;
            }
            try {
                if (null != mListener) {
                    mMqttAndroidClient.disconnect(null,
                            mListener.setType(SdkMqttActionListener.ActionType.DISCONNECT));
                }

            } catch (Exception e) {
                disconnectSuccess();
                SdkLogUtils.i("===disconnect() MqttException===");
            }
        } else {
            disconnectSuccess();
            SdkLogUtils.i("===disconnect() myClient == null===");
        }
    }

    /**
     * Disconnects without telling the listener, and does nothing when the client is null or idle.
     */
    public void disconnectOnly() {
        if (null != mMqttAndroidClient) {
            if (!isConnect()) {
                SdkLogUtils.i("===disconnect() !isConnect()===");
                return;
            }
            try {
                mMqttAndroidClient.disconnect();
            } catch (Exception e) {
                SdkLogUtils.i("===disconnect() MqttException===");
            }
        } else {
            SdkLogUtils.i("===disconnect() myClient == null===");
        }
    }

    /**
     * False for a null client or when isConnected throws.
     */
    public boolean isConnect() {
        if (null != mMqttAndroidClient) {
            try {
                return mMqttAndroidClient.isConnected();
            } catch (Exception exception) {
                SdkLogUtils.e("isConnect Exception");
            }
        }
        return false;
    }

    /**
     * Sums the decimal digits of param, e.g. 1234 gives 10. For a negative value each remainder is
     * negative, so -12 gives -3.
     */
    public int getPasswordKey(long param) {
        int sum = 0;
        while (param != 0) {
            sum += param % NUMBER_TEN;
            param = param / NUMBER_TEN;
        }
        return sum;
    }
    /**
     * Two rounds of getInfo. The first takes userName, the last digit of the digit sum of now, and
     * the salt. The second takes now, a dollar sign and the first six characters of the first
     * result. E.g. now 1234 has digit sum 10, so the digit appended is 0. If the first result is
     * shorter than six characters, substring throws StringIndexOutOfBoundsException.
     */
    public String getPassword(long now,String userName) {
        String user = getInfo(userName + String.valueOf(getPasswordKey(now) % NUMBER_TEN) + getSalt());
        return getInfo(String.valueOf(now) + "$" + user.substring(0, NUMBER_SIX));
    }

    /**
     * Uses the same digit-sum selection, but the part after the dollar sign comes from one of two
     * utilities, chosen when brand equals the first or second SdkConstant.BRAND entry. An
     * unmatched brand adds nothing there, and brand must be non-null because equals is called on
     * it.
     */
    public String getSdkPassword(long now,String brand) {
        String token = "";
        if(brand.equals(SdkConstant.BRAND[0])){
            token = SdkPassWordUtil.getStringKeyForStr(String.valueOf(getPasswordKey(now) % NUMBER_TEN));
        }else if(brand.equals(SdkConstant.BRAND[1])){
            token = SdkPasswordWlwUtil.getStringKeyForStr(String.valueOf(getPasswordKey(now) % NUMBER_TEN));
        }
        return getInfo(String.valueOf(now) + "$" + token);
    }

    /**
     * A non-empty account user name wins; otherwise the result is userName$now, e.g. u and 1234
     * give u$1234.
     */
    public String getUserName(long now,String userName) {
        if (null != mConnectAccountBean && !TextUtils.isEmpty(mConnectAccountBean.getUserName())) {
            return mConnectAccountBean.getUserName();
        } else {
            return userName + "$" + now;
        }
    }

    /**
     * Returns whether any stored record exists for macAddress. When one does, it copies the first
     * record's tokens, creation times and lifetimes into the fields initNewOption reads next.
     */
    public boolean isHaveConnectToken(String macAddress) {
        List<DeviceConnectBean> localUserNameList = SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(macAddress);
        if (SdkEmptyUtils.isEmptyList(localUserNameList)) {
            SdkLogUtils.d(TAG, "not have Token ==> ");
            return false;
        }
        DeviceConnectBean model = localUserNameList.get(0);
        mAccessToken = model.getAccessToken();
        mRefreshToken = model.getRefreshToken();
        mAccessTokenCreateTime = model.getAccessToken_Time();
        mRefreshTokenCreateTime = model.getRefreshToken_Time();
        mAccessTokenDurationDay = model.getAccessToken_duration_day();
        mRefreshTokenDurationDay = model.getRefreshToken_duration_day();
        SdkLogUtils.d(TAG, "have Token ==> " + true);
        return true;
    }


    /**
     * These ConnectUtils wrappers catch UnsatisfiedLinkError and NoClassDefFoundError, which arise
     * when a native method or class cannot be loaded. They log the error and return their initial
     * value, so options building goes on.
     */
    private String getUserName() {
        String userName = "";
        try {
            userName = ConnectUtils.getUserName();
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return userName;
    }

    private String getUserPass() {
        String userPass = "";
        try {
            userPass = ConnectUtils.getUserPass();
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return userPass;
    }

    private String getClientKeyPass() {
        String clientKeyPass = "";
        try {
            clientKeyPass = ConnectUtils.getClientKeyPass();
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return clientKeyPass;
    }

    private String getNewClientKeyPass() {
        String newClientKeyPass = "";
        try {
            newClientKeyPass = ConnectUtils.getNewClientKeyPass();
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return newClientKeyPass;
    }

    private String getSalt() {
        String salt = "";
        try {
            salt = ConnectUtils.getSalt();
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return salt;
    }

    /**
     * Same guarded pattern; getPassword and getSdkPassword pass each step of their derivation
     * through here.
     */
    private String getInfo(String info) {
        String result = "";
        try {
            result = ConnectUtils.getInfo(info);
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
        } catch (NoClassDefFoundError noClassDefFoundError) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
        }
        return result;
    }

    /**
     * Separators used by both private publish methods to build a descriptor such as
     * t;qos:0;retained:false.
     */
    private static final String PUSH_ONE = ";qos:";
    private static final String PUSH_TWO = ";retained:";

}
