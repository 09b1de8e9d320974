/*
 * Receives a command outcome as a status, an error code and a message.
 */
package com.tortato.yobtservice;

public interface StatusCallback {
    void onStatus(int status, int error, String message);
}
