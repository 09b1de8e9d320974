package com.aldenex.remote.multicomm.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each caller a Handler on a named thread of its own; onDestroy ends those threads.
 */
public class ThreadManagerUtils {
    private final List<HandlerThread> mThreads = new ArrayList<>();

    public ThreadManagerUtils() {
    }

    /**
     * A new HandlerThread named threadName at the given priority, and a Handler on its looper that
     * hands each message to callback first (callback may be null).
     */
    public synchronized Handler getHandler(String threadName, Handler.Callback callback, int priority) {
        HandlerThread thread = new HandlerThread(threadName, priority);
        thread.start();
        mThreads.add(thread);
        return new Handler(thread.getLooper(), callback);
    }

    public synchronized void onDestroy() {
        for (HandlerThread thread : mThreads) {
            thread.quitSafely();
        }
        mThreads.clear();
    }
}
