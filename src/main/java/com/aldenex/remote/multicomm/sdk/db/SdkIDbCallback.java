package com.aldenex.remote.multicomm.sdk.db;

/**
 * Specialized callback with result object.
 *
 */

public interface SdkIDbCallback<T> {
    /**
     * Gets a result.
     * @param result notify data as parameter to caller
     */
    void onResult(T result);
}
