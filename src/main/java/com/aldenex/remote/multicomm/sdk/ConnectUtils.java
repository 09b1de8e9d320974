/*
 * Declares static native methods, implemented in a JNI library, that build a ConnectAccountBean
 * from account and device details or return strings. The static initializer loads that library
 * once, before any of these methods can run.
 */
package com.aldenex.remote.multicomm.sdk;

import com.aldenex.remote.multicomm.sdk.bean.ConnectAccountBean;

public class ConnectUtils {

    static {
        // This runs when the class is first initialized; if the library cannot be loaded,
        // initialization fails and no native method here is reachable.
        System.loadLibrary("mqttcrypt");
    }

    public native static ConnectAccountBean getConnectUser(String email, String pwd, String mac, String deviceBeanString, int appversion);

    public native static ConnectAccountBean getConnectUserVidaaApp(String email, String pwd, String mac, long getTimestampInMs, int appversion);

    public native static String getInfo(String info);

    public native static String getSalt();

    public native static String getUserName();

    public native static String getUserPass();

    public native static String getClientKeyPass();

    public native static String getNewClientKeyPass();

    public native static String getNewClientKeyPassword();

    public native static String getNewClientP12Password();


}
