package com.zalmevik.multiscreen.dlna;

import com.zalmevik.multiscreen.dlna.enums.DLNADeviceStatus;
import com.zalmevik.multiscreen.dlna.model.DLNADevice;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * Told when a device comes online or goes offline.
 */
public interface DeviceListener {
    int onStatus(DLNADevice device, DLNADeviceStatus status);
}
