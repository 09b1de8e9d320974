package com.aldenex.remote.multicomm.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the SDK's short messages. Without a context there is nothing to show them on, and the call
 * does nothing.
 */
public class SdkToastUtils {
    private static final SdkToastUtils INSTANCE = new SdkToastUtils();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static SdkToastUtils getInstance() {
        return INSTANCE;
    }

    public void onShowToast(Context context, int resId, int gravity) {
        if (context == null) {
            SdkLogUtils.i("onShowToast: no context");
            return;
        }
        mMainHandler.post(() -> {
            Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
