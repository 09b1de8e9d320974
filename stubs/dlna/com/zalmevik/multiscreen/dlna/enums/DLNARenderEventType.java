package com.zalmevik.multiscreen.dlna.enums;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * What a renderer event reports: here its transport state.
 */
public enum DLNARenderEventType {
    DLNA_RENDER_EVENT_TRANSPORT_STATE
}
