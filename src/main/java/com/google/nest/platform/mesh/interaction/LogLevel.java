/*
 * Lists five log levels, with UNRECOGNIZED as the last constant after DEBUG.
 */
package com.google.nest.platform.mesh.interaction;

import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    PRODUCTION_CRITICAL,
    PRODUCTION_STANDARD,
    INFO,
    DEBUG,
    UNRECOGNIZED;

    static {
        EnumEntriesKt.enumEntries((Enum[]) values());
    }
}
