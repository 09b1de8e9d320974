package com.zalmevik.multiscreen.dlna.enums;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 */
public enum DLNAPlayState {
    DLNA_PLAY_STATE_PLAY,
    DLNA_PLAY_STATE_PAUSE,
    DLNA_PLAY_STATE_STOP
}
