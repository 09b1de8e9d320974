/*
 * Binds to the chip service through the Play services client framework. The base class uses the
 * start action and descriptor to find and connect the service. It then calls
 * createServiceInterface to wrap the returned binder in the proxy that requests go through. The
 * other overrides give the framework the minimum service APK version and the required API
 * features, turn on dynamic lookup and turn on client telemetry.
 */
package com.google.android.gms.home.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.internal.home.zzg;

public final class ChipServiceClient extends GmsClient {
    @Override
    public final boolean usesClientTelemetry() {
        return true;
    }

    public ChipServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        // The integer is the service id argument of GmsClient's constructor.
        super(context, looper, 336, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.home.internal.IChipService");
        // When the binder lives in this process and already is a proxy, that object is reused
        // instead of being wrapped again.
        if (queryLocalInterface instanceof ChipServiceProxy) {
            return (ChipServiceProxy) queryLocalInterface;
        }
        return new ChipServiceProxy(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        // This must match the descriptor queried in createServiceInterface.
        return "com.google.android.gms.home.internal.IChipService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.home.service.START";
    }

    @Override
    public final int getMinApkVersion() {
        return 205100000;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zzg.zzy;
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return true;
    }
}
