package com.tortato.yobtservice;

/**
 * A listener of the data channel: DeviceEventDispatcher hands every received packet to it.
 */
public interface MarkerInterface {
    void onDataReceived(String data);
}
