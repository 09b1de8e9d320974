package com.aldenex.remote.multicomm.sdk.manager;

import com.aldenex.remote.multicomm.sdk.log.LogRunnable;

public class TestLogManager {

    /**
     * Only stored here; setting it does not start or stop logging.
     */
    private boolean mLogSwitchOpen = false;

    private LogRunnable mRunnable;

    public boolean isLogSwitchOpen() {
        return mLogSwitchOpen;
    }

    /**
     * The holder class loads on the first getInstance call, and class loading makes the single
     * instance thread-safe without locks.
     */
    static class TestHolder {
        public static TestLogManager instance = new TestLogManager();
    }

    /**
     * Each call starts a new thread and first stops the previous runnable, if any. After that,
     * stopLog reaches the newest one.
     */
    public void startLog() {
        if (mRunnable != null) {
            mRunnable.setRunning(false);
        }
        mRunnable = new LogRunnable(String.valueOf(android.os.Process.myPid()));
        mRunnable.setRunning(true);
        Thread mThread = new Thread(mRunnable);
        mThread.start();
    }

    /**
     * startLog must have run first, because mRunnable is null until then.
     */
    public void stopLog() {
        mRunnable.setRunning(false);
    }

    public void setLogSwitchOpen(boolean logSwitchOpen) {
        this.mLogSwitchOpen = logSwitchOpen;
    }

    public static TestLogManager getInstance() {
        return TestHolder.instance;
    }
}
