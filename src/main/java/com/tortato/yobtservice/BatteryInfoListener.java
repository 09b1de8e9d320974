/*
 * Callback through which a battery update reports its state and three level strings.
 */
package com.tortato.yobtservice;

public interface BatteryInfoListener {
    void onBatteryInfoUpdated(int state, String leftLevelStr, String rightLevelStr, String earphoneStr);
}
