// Stand-in for XXPermissions (com.hjq.permissions, not served): the members the app calls, done with
// Android's own permission calls. A request asks through the activity's ActivityResultRegistry
// (requestPermissions and its result; the battery optimisation exemption, a special permission, through
// the system's own screen and PowerManager); the permission page is the system's app-details settings
// screen, and its callback hears whether the permissions are granted on return.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger requests = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    /** context: the activity that asks (a ComponentActivity). */
    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Answers at once when every permission is granted; else asks the user (the battery optimisation
     * exemption on the system's own screen), then reports the granted ones (all: none denied) and the
     * denied ones (never: one of them may not be asked for again).
     */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        if (isGranted(context, asked)) {
            callback.onGranted(asked, true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        if (asked.contains(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
            launch(activity, new ActivityResultContracts.StartActivityForResult(),
                    new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri(activity)),
                    result -> report(activity, asked, callback));
        } else {
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(),
                    asked.toArray(new String[0]), answers -> report(activity, asked, callback));
        }
    }

    private static void report(Activity activity, List<String> asked, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : asked) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never |= !permission.equals(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        && !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    public static boolean isGranted(Context context, String permission) {
        if (permission.equals(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
            return context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName());
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the permission page. */
    public static void startPermissionActivity(Activity activity, String permission) {
        startPermissionActivity(activity, Collections.singletonList(permission), (OnPermissionPageCallback) null);
    }

    /** Opens the permission page; on return, callback hears whether the permissions are granted. */
    public static void startPermissionActivity(Activity activity, List<String> permissions,
                                               OnPermissionPageCallback callback) {
        launch((ComponentActivity) activity, new ActivityResultContracts.StartActivityForResult(),
                permissionPage(activity), result -> {
                    if (callback == null) {
                        return;
                    }
                    if (isGranted(activity, permissions)) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
    }

    /** Opens the permission page; its return comes to the activity's onActivityResult as requestCode. */
    public static void startPermissionActivity(Activity activity, List<String> permissions, int requestCode) {
        activity.startActivityForResult(permissionPage(activity), requestCode);
    }

    private static Intent permissionPage(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(context));
    }

    private static Uri packageUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }

    /** Launches once through the activity's result registry; the callback hears the one result. */
    private static <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input,
                                      ActivityResultCallback<O> callback) {
        List<ActivityResultLauncher<I>> launcher = new ArrayList<>(1);
        launcher.add(activity.getActivityResultRegistry().register(
                "com.hjq.permissions#" + requests.incrementAndGet(), contract, output -> {
                    launcher.get(0).unregister();
                    callback.onActivityResult(output);
                }));
        launcher.get(0).launch(input);
    }
}
