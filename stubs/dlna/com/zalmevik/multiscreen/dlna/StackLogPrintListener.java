package com.zalmevik.multiscreen.dlna;

import com.zalmevik.multiscreen.dlna.enums.LogPrintLevel;

/**
 * Stand-in for the DLNA stack the app uses (com.zalmevik.multiscreen.dlna, not served).
 * Takes the stack's log lines in place of android.util.Log.
 */
public interface StackLogPrintListener {
    int onLog(LogPrintLevel level, String tag, String msg, Throwable tr);
}
