/*
 * Receives the aggregated battery map from OtaInfoAggregatorBlock and copies it into arrays shared
 * with OtaBatteryChecker, then wakes that checker's waiting thread through the shared lock; the
 * arrays serve as mutable out-parameters.
 */
package com.tortato.yobtservice;

import java.util.HashMap;
import java.util.Objects;

public final class BatteryInfoHolder implements CallbackMarker {

    public final String[] batteryLevels;
    public final boolean[] earInCaseFlags;
    public final boolean[] done;

    public BatteryInfoHolder(final Object lock, final String[] batteryLevels, final boolean[] earInCaseFlags, final boolean[] done) {
        this.lock = lock;
        this.batteryLevels = batteryLevels;
        this.earInCaseFlags = earInCaseFlags;
        this.done = done;
    }

    public final Object lock;

    public final void onBatteryInfo(int code, HashMap<String, Object> data) {
        synchronized (lock) {
            // Both codes store the same three fields; only the log line differs, so the checker
            // reads the fallback-filled values even after a failure.
            if (code == 0) {
                batteryLevels[0] = Objects.requireNonNull(data.get("leftBatteryLevel")).toString();
                batteryLevels[1] = Objects.requireNonNull(data.get("rightBatteryLevel")).toString();
                // The flag is true only when the status prints as "3", e.g. Integer 3 gives "3"
                // and true, while -1 or 2 give false.
                earInCaseFlags[0] = Objects.requireNonNull(data.get("earInCaseStatus")).toString().equals("3");
                YoBTLogger.debug("OtaBatteryChecker", "所有命令已获取完成，结束等待");
            } else {
                batteryLevels[0] = Objects.requireNonNull(data.get("leftBatteryLevel")).toString();
                batteryLevels[1] = Objects.requireNonNull(data.get("rightBatteryLevel")).toString();
                earInCaseFlags[0] = Objects.requireNonNull(data.get("earInCaseStatus")).toString().equals("3");
                YoBTLogger.error("OtaBatteryChecker", "获取OTA信息失败，状态码: " + code);
            }
            // done is set before notify while the lock is held, so the waiter's done check cannot
            // miss the result.
            done[0] = true;
            lock.notify();
        }
    }
}
