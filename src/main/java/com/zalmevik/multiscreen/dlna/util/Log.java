package com.zalmevik.multiscreen.dlna.util;

import com.zalmevik.multiscreen.dlna.config.DLNAConfig;
import com.zalmevik.multiscreen.dlna.enums.LogPrintLevel;
import com.zalmevik.multiscreen.dlna.impl.IDLNA;

/**
 * The Class Log.
 * 
 * Print Log
 * 
 */
public class Log {
	
    /**
     * Send a VERBOSE log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
	public static int v(String tag, String msg) {
        // A registered listener takes every message, even when debug mode is off, and Android
        // logging is then skipped for that call.
        if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
        	IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.VERBOSE, tag, msg, null);
        	// On the listener path the result is always 0, not the byte count that
        	// android.util.Log returns.
        	return 0;		
        }
		// Without a listener, verbose and debug messages print only in debug mode.
		if (!DLNAConfig.isDebugMode()) {
			return 0;
		}
	    return android.util.Log.v(tag, msg);
	}
	
    /**
     * Send a DEBUG log message.
     * @param tag The tag object.
     * @param msg The message you would like logged.
     */
	public static int d(String tag, String msg) {
        if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
        	IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.DEBUG, tag, msg, null);
        	return 0;		
        }
		if (!DLNAConfig.isDebugMode()) {
			return 0;
		}
		return android.util.Log.d(tag, msg);
	}

    /**
     * Send a INFO log message.
     * @param tag The tag object.
     * @param msg The message you would like logged.
     */
	public static int i(String tag, String msg) {
        if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
        	IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.INFO, tag, msg, null);
        	return 0;		
        }
		// Info, warn and error messages print whether or not debug mode is on.
		return android.util.Log.i(tag, msg);
	}
	
    /**
     * Send a WARN log message.
     * @param tag The tag object.
     * @param msg The message you would like logged.
     */
	public static int w(String tag, String msg) {
        if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
        	IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.WARN, tag, msg, null);
        	return 0;		
        }
		return android.util.Log.w(tag, msg);
	}

    /**
     * Send a ERROR log message.
     * @param tag The tag object.
     * @param msg The message you would like logged.
     */
	public static int e(String tag, String msg) {
        if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
        	IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.ERROR, tag, msg, null);
        	return 0;		
        }
		return android.util.Log.e(tag, msg);
	}

	/**
	 * Send a ERROR log message and log the exception.
	 * @param tag The tag object.
	 * @param msg The message you would like logged.
	 * @param thr An exception to log.
	 */
	public static int e(String tag, String msg, Throwable thr) {
		if (IDLNA.getInstance().getregisterLogPrintListener() != null) {
			// This is the only overload that passes a Throwable to the listener; the others pass
			// null.
			IDLNA.getInstance().getregisterLogPrintListener().onLog(LogPrintLevel.ERROR, tag, msg, thr);
			return 0;
		}
		return android.util.Log.e(tag, msg, thr);
	}
}
