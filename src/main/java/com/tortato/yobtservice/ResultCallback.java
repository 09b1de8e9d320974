/*
 * Receives a command result as a status, optional data and a message.
 */
package com.tortato.yobtservice;

public interface ResultCallback {
    void onResult(int status, Object data, String message);
}
