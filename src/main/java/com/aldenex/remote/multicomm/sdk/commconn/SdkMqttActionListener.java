/*
 * Paho action listener that routes each async result to one hook per action type, with a flag for
 * success or failure. onSuccess and onFailure switch on the ActionType given at construction or by
 * setType; with no type set, no hook is called. A failed CONNECT whose error text has "4" as its
 * second-to-last character also clears the first stored MQTT connection record for the current
 * bean's MAC. The four hooks are empty here, so results reach other code only through an
 * overriding class.
 */
package com.aldenex.remote.multicomm.sdk.commconn;

import android.text.TextUtils;

import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;
import com.aldenex.remote.multicomm.sdk.comm.SdkManager;
import com.aldenex.remote.multicomm.sdk.db.SdkLitepalProcessor;
import com.aldenex.remote.multicomm.utils.SdkEmptyUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class SdkMqttActionListener implements IMqttActionListener {
    public enum ActionType {
        CONNECT,
        DISCONNECT,
        PUBLISH,
        SUBSCRIBE
    }

    private ActionType type;
    private int connectCount = 0;

    public int getConnectCount() {
        return connectCount;
    }

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    /**
     * Leaves type null; nothing is dispatched until setType is called.
     */
    public SdkMqttActionListener() {

    }

    public SdkMqttActionListener(ActionType type) {
        this.type = type;
    }

    /**
     * Returns this so the type can be set while passing the listener inline.
     */
    public SdkMqttActionListener setType(ActionType type) {
        this.type = type;
        return this;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        if (type != null) {
            SdkLogUtils.i("type == " + type);
            switch (type) {
                case CONNECT:
                    onConResult(true);
                    break;

                case DISCONNECT:
                    onDisConResult(true);
                    break;

                case PUBLISH:
                    onPubResult(true);
                    break;

                case SUBSCRIBE:
                    onSubResult(true);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        // The cleanup check needs a non-null throwable; the hook below is still called when it is
        // null.
        if (throwable != null) {
            String tmp = throwable.toString();
            SdkLogUtils.e("onFailure type == " + type + "throwable == " + tmp);
            if (ActionType.CONNECT == type && !TextUtils.isEmpty(tmp) && tmp.length() > 2) {
                int tmpLength = tmp.length();
                // Reads the second-to-last character of the error text: for "abc(4)", length 6,
                // substring(4, 5) is "4". The length > 2 test keeps the indexes in range.
                if (tmp.substring(tmpLength - 2, tmpLength - 1).equals("4")) {
                    List<DeviceConnectBean> list = SdkLitepalProcessor.getInstance().queryAllConnectedMqttDevice(SdkManager.getInstance().getBean().getMac());
                    // Only the first record returned for this MAC is cleared; an empty list leaves
                    // storage as is.
                    if (!SdkEmptyUtils.isEmptyList(list)) {
                        DeviceConnectBean device = list.get(0);
                        SdkLitepalProcessor.getInstance().clearConnectedMqttDevice(device);
                    }
                }
            }
        }
        // Cleanup runs before the hook, so an overriding onConResult(false) sees the record
        // already cleared.
        if (type != null) {
            switch (type) {
                case CONNECT:
                    onConResult(false);
                    break;

                case DISCONNECT:
                    onDisConResult(false);
                    break;

                case PUBLISH:
                    onPubResult(false);
                    break;

                case SUBSCRIBE:
                    onSubResult(false);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Hook for connect results; empty here, so override it to react.
     */
    public void onConResult(boolean isSuccess) {
    }

    public void onDisConResult(boolean isSuccess) {
    }

    public void onPubResult(boolean isSuccess) {
    }

    public void onSubResult(boolean isSuccess) {
    }

}
