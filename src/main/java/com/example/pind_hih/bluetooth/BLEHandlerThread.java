package com.example.pind_hih.bluetooth;

import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.example.pind_hih.utils.BTBle;

/**
 * The one thread on which BTBle's scan results are handled: mBTBle gets each result posted to
 * this thread's handler.
 */
public class BLEHandlerThread extends HandlerThread {
    public static final int MSG_SCAN_RESULT = 0;

    public static BTBle mBTBle;
    private static BLEHandlerThread bleHandlerThread;
    private Handler handler;

    private BLEHandlerThread() {
        super("BLEHandlerThread");
    }

    public static synchronized BLEHandlerThread getBleHandlerThread() {
        if (bleHandlerThread == null) {
            bleHandlerThread = new BLEHandlerThread();
        }
        return bleHandlerThread;
    }

    /**
     * A handler needs the thread's looper, which exists only once the thread runs, so asking for
     * it starts the thread.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            if (!isAlive()) {
                start();
            }
            handler = new Handler(getLooper(), this::handleMessage);
        }
        return handler;
    }

    private boolean handleMessage(Message msg) {
        BTBle btBle = mBTBle;
        if (msg.what == MSG_SCAN_RESULT && btBle != null) {
            btBle.onScanResult((ScanResult) msg.obj);
        }
        return true;
    }
}
