/*
 * Immutable pair of a string key and the timestamp recorded with it.
 */
package com.tortato.yobtservice;

public final class TimedKey {

    public final String key;
    public final long timestamp;

    public TimedKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
