package com.zalmevik.multiscreen.dlna.enums;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 */
public enum DLNADeviceStatus {
    DLNA_DEV_STATUS_ONLINE,
    DLNA_DEV_STATUS_OFFLINE
}
