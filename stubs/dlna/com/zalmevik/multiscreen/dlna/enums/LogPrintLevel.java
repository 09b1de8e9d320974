package com.zalmevik.multiscreen.dlna.enums;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 */
public enum LogPrintLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE
}
