package com.aldenex.remote.multicomm.utils;

import java.util.concurrent.ScheduledExecutorService;

public class TimerUtils {

    /**
     * Stops a timer and its pending tasks; null is ignored.
     */
    public static void cancel(ScheduledExecutorService timer) {
        if (timer != null && !timer.isShutdown()) {
            timer.shutdownNow();
        }
    }
}
