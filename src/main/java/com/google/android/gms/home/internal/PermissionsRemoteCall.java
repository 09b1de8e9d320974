/*
 * Runs the permissions request on a connected client. The framework passes the client and a task
 * source, and the call hands a callback adapter to the bound service so that the service's reply
 * completes the task.
 */
package com.google.android.gms.home.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

final class PermissionsRemoteCall implements RemoteCall {
    /**
     * It holds no state, so one shared instance serves every call.
     */
    static final PermissionsRemoteCall INSTANCE = new PermissionsRemoteCall();

    private PermissionsRemoteCall() {
    }

    @Override // com.google.android.gms.common.api.internal.RemoteCall
    public final void accept(Object obj, Object obj2) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        PermissionsClientImpl permissionsClient = (PermissionsClientImpl) obj;
        int i = PermissionsConstants.value;
        TaskCallbackAdapter taskCallbackAdapter = new TaskCallbackAdapter(taskCompletionSource);
        ((com.google.android.gms.internal.home.zzdc) permissionsClient.getService()).zze(taskCallbackAdapter);
    }
}
