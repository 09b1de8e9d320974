/*
 * Turns Bluetooth broadcasts about discovery, bonding and A2DP connections into calls on the
 * scanner's callback, always posted to the scanner's main handler. For ACTION_FOUND it applies the
 * scanner config's name and MAC substring filters and the classic-only rule, then reports each
 * address once while it stays in the scanner's foundDevices. Discovery start and finish become
 * onScanStart and onScanFinish, and the finish also clears the scanner's scanning flag. Bond-state
 * changes and A2DP connects of devices accepted by matchesFilter are reported as found devices
 * without deduplication.
 */
package com.tortato.yobtservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tortato.sppservice.scanner.SppScanCallback;
import com.tortato.sppservice.scanner.SppScanConfig;

public final class BluetoothScanReceiver extends BroadcastReceiver {
    public final SppScannerImpl scanner;

    public BluetoothScanReceiver(SppScannerImpl scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Short.MIN_VALUE is the fallback when the intent has no RSSI, and it is passed to the
            // callback unchanged.
            final short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            if (device != null) {
                SppScanConfig config = this.scanner.config;
                boolean shouldFilter;
                // With no config, only devices that isSupportedDevice accepts are reported.
                if (config == null) {
                    shouldFilter = SppScannerImpl.isSupportedDevice(device);
                } else {
                    // 按名称过滤
                    String nameFilter = config.getDeviceNameFilter();
                    if (!TextUtils.isEmpty(nameFilter)) {
                        String name = device.getName();
                        // Matching is a case-sensitive substring test, so filter "YO" accepts
                        // "YO-12" but not "yo-12", and unnamed devices are dropped whenever a name
                        // filter is set.
                        if (name == null || !name.contains(nameFilter)) {
                            return;
                        }
                    }
                    // 按MAC地址过滤
                    String macFilter = config.getDeviceMacFilter();
                    if (!TextUtils.isEmpty(macFilter)) {
                        String address = device.getAddress();
                        if (address == null || !address.contains(macFilter)) {
                            return;
                        }
                    }
                    // When classicOnly is false, every device that passed the name and MAC filters
                    // is accepted; only when it is true does isSupportedDevice decide.
                    shouldFilter = !config.isClassicBluetoothOnly() || SppScannerImpl.isSupportedDevice(device);
                }
                if (shouldFilter) {
                    String mac = device.getAddress();
                    // foundDevices is keyed by address and persists across broadcasts, so repeated
                    // ACTION_FOUND for one device reports it only once.
                    if (!this.scanner.foundDevices.contains(mac)) {
                        this.scanner.foundDevices.add(mac);
                        // The callback is read when the runnable runs on the main thread, so a
                        // callback cleared before then silently drops the report.
                        this.scanner.mainHandler.post(() -> {
                            SppScanCallback cb = scanner.callback;
                            if (cb != null) {
                                cb.onDeviceFound(device, rssi);
                            }
                        });
                    }
                }
            }
        } else {
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                YoBTLogger.debug("SppScannerImpl", "蓝牙扫描开始");
                this.scanner.mainHandler.post(() -> {
                    SppScanCallback cb = scanner.callback;
                    if (cb != null) {
                        cb.onScanStart();
                    }
                });
            } else {
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    YoBTLogger.debug("SppScannerImpl", "蓝牙扫描结束");
                    this.scanner.mainHandler.post(() -> {
                        SppScanCallback cb = scanner.callback;
                        // onScanFinish fires only if scanning is still true, and the flag is
                        // cleared either way, so a second finish broadcast reports nothing.
                        if (cb != null && this.scanner.scanning) {
                            cb.onScanFinish();
                        }
                        this.scanner.scanning = false;
                    });
                } else {
                    if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null && this.scanner.matchesFilter(device)) {
                            int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                            YoBTLogger.debug("SppScannerImpl", "设备配对状态变化: " + device.getName() + " 状态: " + bondState);
                            this.scanner.mainHandler.post(() -> {
                                SppScanCallback cb = scanner.callback;
                                if (cb != null) {
                                    // The bond broadcast carries no RSSI, so -1 is passed, and the
                                    // bond state itself is only logged.
                                    cb.onDeviceFound(device, -1);
                                }
                            });
                        }
                    } else {
                        if ("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            if (device != null && this.scanner.matchesFilter(device)) {
                                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, 0);
                                // 2 is BluetoothProfile.STATE_CONNECTED and 0 is
                                // STATE_DISCONNECTED; only connects reach the callback,
                                // disconnects are logged and other states are ignored.
                                if (state == 2) {
                                    YoBTLogger.debug("SppScannerImpl", "收到A2dp连接: " + device.getName());
                                    this.scanner.mainHandler.post(() -> {
                                        SppScanCallback cb = scanner.callback;
                                        if (cb != null) {
                                            cb.onDeviceFound(device, -1);
                                        }
                                    });
                                } else {
                                    if (state == 0) {
                                        YoBTLogger.debug("SppScannerImpl", "收到A2dp断开: " + device.getName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
