/*
 * Provides one shared Api client key, created once when the class loads.
 */
package com.google.android.gms.home.internal;

import com.google.android.gms.common.api.Api;

public final class HomeClientKeys {
    private static final Api.ClientKey clientKey = new Api.ClientKey();

    public static final Api.ClientKey getClientKey() {
        return clientKey;
    }
}
