/*
 * Holds a process-wide flag that is on by default, and every caller shares and may change the same
 * AtomicBoolean.
 */
package com.google.android.gms.home.internal;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlags {
    public static final int UNSET = 0;
    private static final AtomicBoolean enabled = new AtomicBoolean(true);

    public static final AtomicBoolean getEnabled() {
        return enabled;
    }
}
