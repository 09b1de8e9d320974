package com.aldenex.remote.multicomm.sdk.comm;

/**
 * Tells the app how the MQTT connection to the TV went: SdkConnectManager calls it once the
 * connection is up (and, on the token path, subscribed), or when it failed or was closed.
 */
public interface SdkMqttCommCallback {

    void connectSuccess();

    void connectFailed();

    void disconnectSuccess();

    void disconnectFailed();
}
