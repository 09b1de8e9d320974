/*
 * Pairs each of five support outcomes with a fixed int, 0 to 4 in declaration order, returned by
 * getValue; for example OBJECT_TYPE_SUPPORTED gives 3.
 */
package com.google.nest.platform.mesh.interaction;

import kotlin.enums.EnumEntriesKt;

public enum SupportStatus {
    TYPE_UNSPECIFIED(0),
    TRAIT_SUPPORTED(1),
    TRAIT_NOT_SUPPORTED(2),
    OBJECT_TYPE_SUPPORTED(3),
    OBJECT_TYPE_NOT_SUPPORTED(4);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    static {
        EnumEntriesKt.enumEntries((Enum[]) values());
    }

    private SupportStatus(int value) {
        this.value = value;
    }
}
