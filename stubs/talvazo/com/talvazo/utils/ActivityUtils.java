// Stand-in for the com.talvazo OTA SDK (not served): keeps the host app's package name.
package com.talvazo.utils;

public final class ActivityUtils {
    private static String packageName;

    private ActivityUtils() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
