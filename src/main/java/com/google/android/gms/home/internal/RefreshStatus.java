/*
 * Lists three refresh states and builds their Kotlin enum entries when the class loads.
 */
package com.google.android.gms.home.internal;

import kotlin.enums.EnumEntriesKt;

enum RefreshStatus {
    UNKNOWN,
    REFRESHED,
    VALID;

    static {
        EnumEntriesKt.enumEntries((Enum[]) values());
    }
}
