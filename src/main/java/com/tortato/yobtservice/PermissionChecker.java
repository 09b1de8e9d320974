/*
 * Lists the Bluetooth-related runtime permissions not yet granted, choosing which ones to check by
 * the running SDK level; an empty list means nothing needs requesting.
 */
package com.tortato.yobtservice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限检查器，用于检查所需的蓝牙相关权限。
 */
public abstract class PermissionChecker {
    /**
     * 检查所需的蓝牙权限，返回尚未授予的权限列表。
     *
     * @param context 上下文
     * @return 尚未授予的权限
     */
    public static ArrayList<String> getMissingPermissions(Context context) {
        ArrayList<String> permissionsToRequest = new ArrayList<>();

        // 检查位置权限（Android 10 和 11 扫描需要ACCESS_FINE_LOCATION，其余版本检查ACCESS_COARSE_LOCATION）
        String locationPermission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                ? Manifest.permission.ACCESS_FINE_LOCATION
                : Manifest.permission.ACCESS_COARSE_LOCATION;
        // Exactly one location permission is checked: fine on API 29 and 30, coarse otherwise,
        // e.g. API 28 or 33 checks ACCESS_COARSE_LOCATION.
        if (ContextCompat.checkSelfPermission(context,
                locationPermission) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(locationPermission);
        }

        // Android 12 (S) 及以上版本需要额外的蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from API 31, so they are checked
            // only there. A location permission is checked on every version.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.BLUETOOTH_SCAN);
            }

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        }

        // The order is location, then scan, then connect; on API 31 and above with nothing
        // granted, all three are returned.
        return permissionsToRequest;
    }
}
