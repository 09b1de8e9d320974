package com.tortato.yobtservice;

/**
 * A listener of the data channel: DeviceEventDispatcher hands every received packet to it.
 */
public interface DataChannelListener {
    void onDataReceived(String data);
}
