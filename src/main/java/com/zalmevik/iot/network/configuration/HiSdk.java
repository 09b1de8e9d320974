/*
 * Wraps the callback-based steps of HiIOTBlueToothCenter into a few stages, each ending in one
 * HiSdkConfigStageListener call that carries a message and a code. The message is always read from
 * the native getBleDeviceInfo at the moment of reporting, never taken from the step's own callback
 * arguments. The code is 0 on success, or an errorCode passed up from a step. The usual order is
 * scanBluetoothDevice, bleConnect, optionally bleSearch, then bleConfigureNetwork, which relies on
 * the connection that bleConnect opens.
 */
package com.zalmevik.iot.network.configuration;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalmevik.iot.network.configuration.bluetooth.ConfigNetwork;
import com.zalmevik.iot.network.configuration.bluetooth.Connect;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevData;
import com.zalmevik.iot.network.configuration.bluetooth.GetDevProductType;
import com.zalmevik.iot.network.configuration.bluetooth.GetWiFiID;
import com.zalmevik.iot.network.configuration.bluetooth.Scan;
import com.zalmevik.iot.network.configuration.bluetooth.SearchWiFi;

public class HiSdk {
    private static final HiSdk INSTANCE = new HiSdk();

    static {
        System.loadLibrary("hisense_iot_network_configuration");
    }

    private HiSdk() {}
    public static HiSdk getInstance() {
        return INSTANCE;
    }

    public void getKey(HiSdkGetKeyListener listener) {
    }

    /**
     * The scan timeout is fixed at 60, and scan results go straight to the caller's listener
     * without passing through getBleDeviceInfo.
     */
    public void scanBluetoothDevice(Context context, Scan.OnBlueToothCenterScanListener listener){
        HiIOTBlueToothCenter.getInstance().scan(context, 60, listener);
    }

    /**
     * deviceMsg is passed as the address argument of connect, and deviceNamePrefix becomes the
     * device name sent by setCCDN. The connect timeout is fixed at 30.
     */
    public void bleConnect(Context context, String deviceName, int countryCode, String deviceNamePrefix, String deviceMsg, String key, HiSdkConfigStageListener listener){
        HiIOTBlueToothCenter.getInstance().connect(context, deviceName, deviceMsg, key, 30, new Connect.OnBlueToothCenterConnectListener() {
            @Override
            public void onResponse(boolean isConnected, String deviceMsg, int errorCode) {
                // Read before the error check, so that a failed connection still reports the
                // current device info together with the connect error code.
                String res = getBleDeviceInfo();
                if (errorCode != 0) {
                    listener.onResult(res, errorCode);
                    return;
                }

                // Sent without a listener and not awaited, so success is reported without any
                // confirmation that the country code and name were accepted.
                HiIOTBlueToothCenter.getInstance().setCCDN(context, countryCode, deviceNamePrefix);

                // Air conditioners wait 1000 ms on the main looper, then request the Wi-Fi ID, and
                // success is reported only from that reply. Other devices report success at once.
                if (HiIOTBlueToothCenter.getInstance().isBelongsToAirConditionerCategory()) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HiIOTBlueToothCenter.getInstance().getWiFiId(context, new GetWiFiID.OnBlueToothCenterGetWiFiIdListener() {
                                @Override
                                public void onResponse(String deviceMsg, String deviceName, int errorCode) {
                                    String res = getBleDeviceInfo();
                                    // Reports 0 whatever errorCode getWiFiId returned.
                                    listener.onResult(res, 0);
                                }
                            });
                        }
                    }, 1000);
                } else {
                    listener.onResult(res, 0);
                }

            }
        });
    }

    /**
     * Uses a fixed timeout of 30. The Wi-Fi list arriving in wifiListMsg is not forwarded; the
     * caller receives getBleDeviceInfo and the search errorCode.
     */
    public void bleSearch(Context context, HiSdkConfigStageListener listener){
        HiIOTBlueToothCenter.getInstance().searchWiFi(context, 30, new SearchWiFi.OnBlueToothCenterSearchWiFiListener() {
            @Override
            public void onResponse(String wifiListMsg, String deviceName, int errorCode) {
                String res = getBleDeviceInfo();
                listener.onResult(res, errorCode);
            }
        });
    }

    public void bleConfigureNetwork(Context context, String bssid, String ssid, String password, HiSdkConfigStageListener listener) {
        if (HiIOTBlueToothCenter.getInstance().isBelongsToAirConditionerCategory()) {
            // For air conditioners the sequence is: configure with a 90-second timeout
            // (ConfigNetwork counts its timeout in seconds), then product type, then device data,
            // stopping at the first non-zero errorCode. Only errorCode is checked, so a
            // device-reported failure, which ConfigNetwork delivers as success false with code 0,
            // still moves on to the next step.
            HiIOTBlueToothCenter.getInstance().configureNetwork(context, bssid, ssid, password, 90, new ConfigNetwork.OnBlueToothCenterConfigureNetworkListener() {
                @Override
                public void onResponse(boolean success, String result, String msg, int errorCode) {
                    if (errorCode != 0) {
                        listener.onResult(getBleDeviceInfo(), errorCode);
                        return;
                    }
                    HiIOTBlueToothCenter.getInstance().getDevProductType(context, new GetDevProductType.OnBlueToothCenterGetDevProductTypeListener() {
                        @Override
                        public void onResponse(String result, String msg, int errorCode) {
                            if (errorCode != 0) {
                                listener.onResult(getBleDeviceInfo(), errorCode);
                                return;
                            }
                            HiIOTBlueToothCenter.getInstance().getDevData(context, new GetDevData.OnBlueToothCenterGetDevDataListener() {
                                @Override
                                public void onResponse(String deviceId, String deviceInfo, int errorCode) {
                                    if (errorCode != 0) {
                                        listener.onResult(getBleDeviceInfo(), errorCode);
                                        return;
                                    }
                                    String res = getBleDeviceInfo();
                                    listener.onResult(res, 0);
                                }
                            });
                        }
                    });
                }
            });

        } else {
            // Other devices request the Wi-Fi ID first, but its result and errorCode are not
            // examined. Configuration always follows, and its errorCode is what gets passed back.
            HiIOTBlueToothCenter.getInstance().getWiFiId(context, new GetWiFiID.OnBlueToothCenterGetWiFiIdListener() {
                @Override
                public void onResponse(String deviceMsg, String deviceName, int errorCode) {
                    HiIOTBlueToothCenter.getInstance().configureNetwork(context, bssid, ssid, password, 90, new ConfigNetwork.OnBlueToothCenterConfigureNetworkListener() {
                        @Override
                        public void onResponse(boolean success, String result, String msg, int errorCode) {
                            String res = getBleDeviceInfo();
                            listener.onResult(res, errorCode);
                        }
                    });

                }
            });
        }
    }

    public interface HiSdkGetKeyListener {
        void onResult(String publicKey, String iv, int code);
    }

    /**
     * msg is the native device info string. code is 0 on success and otherwise an errorCode from a
     * Bluetooth step.
     */
    public interface HiSdkConfigStageListener {
        void onResult(String msg, int code);
    }

    /**
     * Supplies the message for every stage report in this class.
     */
    private native String getBleDeviceInfo();
}
