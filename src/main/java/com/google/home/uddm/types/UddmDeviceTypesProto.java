/*
 * Holds only registerAllExtensions, whose body is empty, so calling it leaves the registry
 * unchanged.
 */
package com.google.home.uddm.types;

import com.google.android.gms.internal.home.zzasu;

public final class UddmDeviceTypesProto {
    private UddmDeviceTypesProto() {}

    public static void registerAllExtensions(zzasu registry) {
    }
}
