package com.zalmevik.multiscreen.dlna.config;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * Its settings, from system properties: dlna.debug (print verbose and debug lines) and
 * dlna.ssdp.address, where searches go (host:port; the SSDP multicast group unless set).
 */
public class DLNAConfig {
    private static final String SSDP_GROUP = "239.255.255.250:1900";

    public static boolean isDebugMode() {
        return Boolean.getBoolean("dlna.debug");
    }

    public static String getSsdpAddress() {
        return System.getProperty("dlna.ssdp.address", SSDP_GROUP);
    }
}
