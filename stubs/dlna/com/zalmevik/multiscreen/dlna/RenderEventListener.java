package com.zalmevik.multiscreen.dlna;

import com.zalmevik.multiscreen.dlna.enums.DLNARenderEventType;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * Told of a monitored renderer's events; for a transport state event, state is the renderer's
 * TransportState ("PLAYING", "STOPPED" ...).
 */
public interface RenderEventListener {
    int onEvent(String udn, DLNARenderEventType type, String state);
}
