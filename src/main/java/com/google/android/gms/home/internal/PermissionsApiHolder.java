/*
 * Builds the permissions Api once at class load from a new client key and client builder, and
 * exposes it so callers can obtain the client.
 */
package com.google.android.gms.home.internal;

import com.google.android.gms.common.api.Api;

public final class PermissionsApiHolder {
    private static final Api api;
    private static final PermissionsClientBuilder clientBuilder;
    private static final Api.ClientKey clientKey;

    static {
        // The key and builder are created first because the Api constructor needs both of them.
        Api.ClientKey clientKey2 = new Api.ClientKey();
        clientKey = clientKey2;
        PermissionsClientBuilder permissionsClientBuilder = new PermissionsClientBuilder();
        clientBuilder = permissionsClientBuilder;
        api = new Api("Home.Permissions.API", permissionsClientBuilder, clientKey2);
    }

    public static final Api getApi() {
        return api;
    }
}
