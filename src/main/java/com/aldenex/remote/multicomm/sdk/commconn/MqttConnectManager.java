/*
 * Singleton manager for the common MQTT channel that builds a client ID and opens the connection
 * through BasicMqttManager.connectMqtt. connect only disconnects when a device is already
 * connected; otherwise it uses the device's transport protocol to pick secure mode, passing brand
 * and MAC, or plain mode. In secure mode setClientId first stores an account bean and uses its
 * client ID. If there is none, it composes MAC$brand$type, where type comes from two
 * ConnectUtils.getInfo passes in getRace. Plain mode uses the local MAC plus "$vidaa_common". The
 * last ID is kept in mClientId for getConnectClientId.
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

public class MqttConnectManager extends BasicMqttManager {

    /**
     * Last ID produced by setClientId; null until the first connect attempt.
     */
    private String mClientId;

    private static final int NUM_0 = 0;
    private static final int NUM_6 = 6;

    private static final String FORMAT_1 = "$";
    private static final String FORMAT_2 = "***";

    /**
     * Holder class: the JVM creates the instance once, the first time getInstance loads this
     * nested class.
     */
    private static class MqttConnectManagerHolder {
        private static MqttConnectManager sInstance = new MqttConnectManager();
    }

    private final String mInfoClientId = "$vidaa_common";
    private final String mInfoFunction = "vidaacommon";
    private final String mInfoFlagId = "_001";
    private final String mInfoPatten = "&vidaa#^app";

    public MqttConnectManager() {
        // The shared common listener from SdkConnectManager receives this manager's connection
        // events.
        setListener(SdkConnectManager.getInstance().getListener());
    }

    public static MqttConnectManager getInstance() {
        return MqttConnectManagerHolder.sInstance;
    }

    @Override
    public String getClientId() {
        // Gives the plain-mode ID without consulting any device; it equals what setClientId builds
        // on its non-secure branch.
        return new StringBuffer().append(SdkNetWorkManager.getInstance().getMac()).append(mInfoClientId).toString();
    }

    @Override
    public void connect(DeviceBean bean) {
        if (bean == null) {
            SdkLogUtils.i("MQTT_CONNECT_INFO", "comm connect: bean == null");
        } else {
            // When a device is already connected this call only disconnects; a new connection
            // needs a later connect call.
            if (SdkManager.getInstance().getConnectedDevice() != null) {
                SdkLogUtils.i("MQTT_CONNECT_INFO", "connect:disconnect()");
                disconnect();
            } else {
                SdkLogUtils.i("MQTT_CONNECT_INFO", "connect:connectMqtt()");
                SdkLogUtils.i("connect:connectMqtt() ====>true");
                if (SdkFormatUtils.getInstance().isConnectSafe(bean.getTransport_protocol())) {
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "connect: New safe");
                    // setClientId runs as an argument, so mClientId is updated before connectMqtt
                    // starts.
                    connectMqtt(bean.getIp(), true, true, setClientId(bean), bean.getBrand(), bean.getMac());
                } else {
                    connectMqtt(bean.getIp(), true, false, setClientId(bean), "", "");
                    SdkLogUtils.i("MQTT_CONNECT_INFO", "connect:Not new safe");
                }
            }
        }
    }

    /**
     * Runs getInfo on the fixed pattern, then, if that result is non-empty, again on result + "$"
     * + local MAC. It returns the first 6 characters of the second result, or "" when that is
     * empty or shorter than 6 (a 5-character result gives "").
     */
    private String getRace() {
        StringBuilder infoBuilder = new StringBuilder();
        String tempA = getInfo(mInfoPatten);

        if (TextUtils.isEmpty(tempA)) {
            tempA = "";
        } else {
            tempA = infoBuilder.append(tempA).append(FORMAT_1).append(SdkNetWorkManager.getInstance().getMac()).toString();
        }
        SdkLogUtils.i("CONNECT_CLIENTID_RACE", FORMAT_2 + tempA + FORMAT_2);

        String acquire = getInfo(tempA);

        String tempB = "";
        if (!TextUtils.isEmpty(acquire) && acquire.length() >= NUM_6) {
            tempB = acquire.substring(NUM_0, NUM_6);
        }

        return tempB;
    }

    /**
     * Turns native-link and missing-class errors into "", so the ID builders get an empty part
     * instead of a thrown error.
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
     * race + "vidaacommon" + "_001"; with an empty race the result is just "vidaacommon_001".
     */
    private String getType() {
        StringBuilder sbInfo = new StringBuilder();

        return sbInfo.append(getRace()).append(mInfoFunction).append(mInfoFlagId).toString();
    }

    /**
     * set the mClientId parameter
     */
    private String setClientId(DeviceBean bean) throws UnsatisfiedLinkError, IndexOutOfBoundsException {
        // Secure mode first stores a connect-account bean for the local MAC and brand; its client
        // ID takes precedence over the composed fallback.
        StringBuilder sbClientId = new StringBuilder();
        if (SdkFormatUtils.getInstance().isConnectSafe(bean.getTransport_protocol())) {

            // Both branches pass the current epoch seconds, as a long when a new P12 is needed and
            // as a String otherwise.
            if (SdkFormatUtils.getInstance().isNeedNewP12(bean.getTransport_protocol())) {
                setConnectAccountBean(SdkNetWorkManager.getInstance().getMac(), bean.getBrand(), mInfoFunction, ((System.currentTimeMillis() / 1000)), 1);
            } else {
                setConnectAccountBean(SdkNetWorkManager.getInstance().getMac(), bean.getBrand(), mInfoFunction, String.valueOf(System.currentTimeMillis() / 1000), 1);
            }

            if (getConnectAccountBean() != null) {
                mClientId = getConnectAccountBean().getClientId();
            } else {
                try {
                    // Fallback ID local MAC + "$" + brand + "$" + getType(); on a native-link or
                    // index error it becomes "".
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
            mClientId = sbClientId.append(SdkNetWorkManager.getInstance().getMac()).append(mInfoClientId).toString();
        }
        SdkLogUtils.i("mClientId == " + mClientId);
        return mClientId;
    }

    /**
     * Returns the value stored by the last setClientId call; nothing is recomputed here.
     */
    public String getConnectClientId() {
        return mClientId;
    }
}
