/*
 * Callback with no arguments that signals a change in battery state; it carries no values, so any
 * new data must be read elsewhere.
 */
package com.tortato.yobtservice;

/**
 * 电池状态变更回调
 */
public interface BatteryStateListener {
    void onBatteryStateChanged();
}
