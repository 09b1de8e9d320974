/*
 * Notified with a new state code and whether the link is connected.
 */
package com.tortato.yobtservice;

public interface StateChangeListener {
    void onStateChanged(int newState, boolean isConnected);
}
