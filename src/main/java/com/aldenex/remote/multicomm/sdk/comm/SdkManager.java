/*
 * Keeps process-wide SDK state in one lazily created instance: the application and activity
 * contexts, the result of initialisation, and three device slots. initSDK stores the Application,
 * sets up LitePal with it, and sets the success flag from SdkFormatUtils' check of the package
 * name. The want-connect device is the pending target. setConnectDeviceStatus stamps a status on
 * it and moves it into the connected slot, so setWantConnectDevice has to come first. The setters
 * for both slots ignore null, so the clear methods are the only way to empty them.
 */
package com.aldenex.remote.multicomm.sdk.comm;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.aldenex.remote.multicomm.sdk.bean.DeviceBean;
import com.aldenex.remote.multicomm.utils.SdkFormatUtils;
import com.aldenex.remote.multicomm.utils.SdkLogUtils;

import org.litepal.LitePal;

public class SdkManager {
    private final String TAG = "SdkManager";
    private final String SDK_VERSION = "1.0.5.20250327_1459";

    private Context activityContext;
    private Application mContext;
    private DeviceBean bean;
    private DeviceBean connectedDevice;
    private DeviceBean wantConnectDevice;
    public static SdkManager instance;
    private boolean SUCCESS = false;

    public SdkManager() {
    }

    /**
     * The instance is created under the class lock, so concurrent first calls share one object;
     * the field is returned outside the lock.
     */
    public static SdkManager getInstance() {
        synchronized (SdkManager.class) {
            if (instance == null) {
                instance = new SdkManager();
            }
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Application context) {
        mContext = context;
    }

    public Context getActivityContext() {
        return activityContext;
    }

    public void setActivityContext(Context context) {
        activityContext = context;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    /**
     * init SDK
     *
     * @param context Context
     */
    public boolean initSDK(Application context) {
        // The result is also kept for isSUCCESS, and each call overwrites the previous one; a null
        // context sets false without touching LitePal or mContext.
        if (context != null) {
            mContext = context;
            LitePal.initialize(mContext);
            String pkgName = mContext.getPackageName();
            SdkLogUtils.i(TAG, "initSDK packageName:" + pkgName);
            SUCCESS = SdkFormatUtils.getInstance().isSuccess(pkgName);
        } else {
            SdkLogUtils.i(TAG, "initSDK context == null");
            SUCCESS = false;
        }
        // Called only for its log line; the returned string is dropped.
        getSdkVersion();
        SdkLogUtils.i(TAG, "initSDK SUCCESS:" + SUCCESS);
        return SUCCESS;
    }

    public String getSdkVersion() {
        Log.i(TAG, "getSdkVersion: " + SDK_VERSION);
        return SDK_VERSION;
    }

    public DeviceBean getBean() {
        return bean;
    }

    public void setBean(DeviceBean bean) {
        this.bean = bean;
    }

    public DeviceBean getConnectedDevice() {
        return connectedDevice;
    }

    public void setConnectedDevice(DeviceBean connectedDevice) {
        // A null argument leaves the current device in place; use clearConnectedDevice to empty
        // the slot.
        if (connectedDevice != null) {
            this.connectedDevice = connectedDevice;
        }
    }

    public void clearConnectedDevice() {
        if (connectedDevice != null) {
            connectedDevice = null;
        }
    }

    public DeviceBean getWantConnectDevice() {
        return wantConnectDevice;
    }

    public void setWantConnectDevice(DeviceBean wantConnectDevice) {
        // A null argument is ignored, as in setConnectedDevice; clearWantDevice is the way to
        // unset it.
        if (wantConnectDevice != null) {
            this.wantConnectDevice = wantConnectDevice;
        }
    }

    public void setConnectDeviceStatus(int status) {
        // Does nothing when no target is set. Otherwise the same object becomes the connected
        // device, so both slots then hold one reference and a later status change through either
        // is seen by both.
        if (wantConnectDevice != null) {
            wantConnectDevice.setStatus(status);
            setConnectedDevice(wantConnectDevice);
        }
    }

    public void clearWantDevice() {
        if (wantConnectDevice != null) {
            wantConnectDevice = null;
        }
    }
}
