/*
 * Singleton manager for the voice MQTT channel, following the same connect flow as the common
 * manager but registered with SdkConnectManager's voice listener. connect disconnects when a
 * device is already connected; otherwise it connects in secure or plain mode according to the
 * device's transport protocol. In secure mode setClientId stores an account bean and uses its
 * client ID, falling back to MAC$brand$type, where type joins the result of two getInfo passes
 * with "vidaavoice_001". Plain mode uses the local MAC plus "$vidaa_voice". The resulting ID stays
 * in mClientId.
 */
package com.aldenex.remote.multicomm.sdk.commconn;

import android.text.TextUtils;

import com.aldenex.remote.multicomm.sdk.ConnectUtils;
import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkConnectManager;
import com.aldenex.remote.multicomm.sdk.comm.SdkManager;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;
import com.aldenex.remote.multicomm.utils.SdkNetWorkManager;

public class MqttVoiceConnectManager extends BasicMqttManager {

    /**
     * ID from the most recent setClientId call, read by getConnectClientId; null before any
     * connect.
     */
    private String mClientId;

    private static final int NUM_0 = 0;
    private static final int NUM_6 = 6;

    private static final String FORMAT_1 = "$";

    private final String mInfoClientId = "$vidaa_voice";
    private final String mInfoFunction = "vidaavoice";
    private final String mInfoFlagId = "_001";
    private final String mInfoPatten = "&vidaa#^app";

    /**
     * Holder class: one instance, created when getInstance first loads this nested class.
     */
    private static class MqttVoiceConnectManagerHolder {
        private static MqttVoiceConnectManager sInstance = new MqttVoiceConnectManager();
    }

    public MqttVoiceConnectManager() {
        // Connection events of this manager go to the voice listener, not the common one.
        setListener(SdkConnectManager.getInstance().getVoiceListener());
    }

    public static MqttVoiceConnectManager getInstance() {
        return MqttVoiceConnectManagerHolder.sInstance;
    }

    @Override
    public String getClientId() {

        // Plain-mode voice ID, identical to the non-secure result of setClientId.
        return new StringBuffer().append(SdkNetWorkManager.getInstance().getMac()).append(mInfoClientId).toString();
    }

    @Override
    public void connect(DeviceBean bean) {
        if (bean == null) {
            SdkLogUtils.i("MQTT_CONNECT_INFO", "voice comm connect: bean == null");
        } else {
            // A connected device makes this call disconnect only; connecting again takes a further
            // call.
            if (SdkManager.getInstance().getConnectedDevice() != null) {
                SdkLogUtils.i("MQTT_CONNECT_INFO", "voice connect:disconnect()");
                disconnect();
            } else {
                SdkLogUtils.i("MQTT_CONNECT_INFO", "voice connect:connectMqtt()");

                if (SdkFormatUtils.getInstance().isConnectSafe(bean.getTransport_protocol())) {
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "voice connect:new safe");
                    // Secure mode passes brand and device MAC to connectMqtt; plain mode passes
                    // empty strings for both.
                    connectMqtt(bean.getIp(), true, true, setClientId(bean), bean.getBrand(), bean.getMac());
                } else {
                    connectMqtt(bean.getIp(), true, false, setClientId(bean), "", "");
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "voice connect:Not new safe");
                }
            }
        }
    }

    /**
     * Calls getInfo on the fixed pattern, then on that result + "$" + local MAC when non-empty,
     * and keeps the first 6 characters of the second result; results shorter than 6 give "".
     */
    private String getRace() {
        StringBuilder infoBuilder = new StringBuilder();
        String tempA = getInfo(mInfoPatten);

        if (TextUtils.isEmpty(tempA)) {
            tempA = "";
        } else {
            tempA = infoBuilder.append(tempA).append(FORMAT_1).append(SdkNetWorkManager.getInstance().getMac()).toString();
        }

        String acquire = getInfo(tempA);
        String tempB = "";
        if (!TextUtils.isEmpty(acquire) && acquire.length() >= NUM_6) {
            tempB = acquire.substring(NUM_0, NUM_6);
        }

        return tempB;
    }

    /**
     * Native-link and missing-class errors become "", so ID building continues with an empty part.
     */
    private String getInfo(String race) {
        try {
            return ConnectUtils.getInfo(race);
        } catch (UnsatisfiedLinkError error) {
            SdkLogUtils.e("getInfo UnsatisfiedLinkError");
            return "";
        } catch (NoClassDefFoundError error) {
            SdkLogUtils.e("getInfo NoClassDefFoundError");
            return "";
        }
    }

    /**
     * race + "vidaavoice" + "_001"; an empty race leaves "vidaavoice_001".
     */
    private String getType() {
        StringBuilder sbInfo = new StringBuilder();

        return sbInfo.append(getRace()).append(mInfoFunction).append(mInfoFlagId).toString();
    }

    /**
     * set the mClientId parameter
     */
    private String setClientId(DeviceBean bean) {
        // Secure mode registers a connect-account bean first, and its client ID, when present, is
        // used as is.
        StringBuilder sbClientId = new StringBuilder();
        if (SdkFormatUtils.getInstance().isConnectSafe(bean.getTransport_protocol())) {

            // The timestamp is current epoch seconds in both calls, passed as a long or as a
            // String depending on isNeedNewP12.
            if (SdkFormatUtils.getInstance().isNeedNewP12(bean.getTransport_protocol())) {
                setConnectAccountBean(SdkNetWorkManager.getInstance().getMac(), bean.getBrand(), mInfoFunction, ((System.currentTimeMillis() / 1000)), 1);
            } else {
                setConnectAccountBean(SdkNetWorkManager.getInstance().getMac(), bean.getBrand(), mInfoFunction, String.valueOf(System.currentTimeMillis() / 1000), 1);
            }

            if (getConnectAccountBean() != null) {
                mClientId = getConnectAccountBean().getClientId();
            } else {
                try {
                    // Fallback ID local MAC + "$" + brand + "$" + getType(); native-link or index
                    // errors set it to "".
                    mClientId = sbClientId.append(SdkNetWorkManager.getInstance().getMac())
                            .append(FORMAT_1)
                            .append(bean.getBrand())
                            .append(FORMAT_1)
                            .append(getType())
                            .toString();
                } catch (UnsatisfiedLinkError error) {
                    mClientId = "";
                    SdkLogUtils.e("Exception Occured：UnsatisfiedLinkError");
                } catch (IndexOutOfBoundsException error) {
                    mClientId = "";
                    SdkLogUtils.e("Exception Occured：IndexOutOfBoundsException");
                } catch (NoClassDefFoundError error) {
                    SdkLogUtils.e("getInfo NoClassDefFoundError");
                    return "";
                }
            }
        } else {
            // Plain mode: local MAC + "$vidaa_voice".
            mClientId = sbClientId.append(SdkNetWorkManager.getInstance().getMac()).append(mInfoClientId).toString();
        }
        return mClientId;
    }

    /**
     * Returns the stored ID from the last setClientId call.
     */
    public String getConnectClientId() {
        return mClientId;
    }
}
