/*
 * Declares the public contract for running an over-the-air upgrade on a connected device. Callers
 * obtain an implementation through getInstance, set the file path and listeners, then start the
 * upgrade either by address or by device object. Status turns the library's OTAStatus values into
 * this API's own states, and each state carries a Chinese display name. Progress and status
 * changes are reported through listener callbacks, while isUpgrading and cancelUpgrade let the
 * caller query or stop an upgrade.
 */
package com.tortato.yotasdk;

import android.content.Context;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.OTAStatus;

import java.util.ArrayList;

public interface YOTAApi {

    public enum Status {
        UNKNOWN("未知状态"),
        STARTED("开始升级"),
        UPDATING("升级中"),
        VERIFYING("验证中"),
        SUCCEED("升级成功"),
        FAILED("升级失败"),
        CANCELED("升级取消");

        private final String name;

        Status(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Matches by identity. A null argument or any OTAStatus value not listed here falls to the
         * final else and becomes UNKNOWN, so the result is never null. The method is
         * package-private, so only code in this package can convert.
         */
        static Status fromOTAStatus(OTAStatus status) {
            if (status == OTAStatus.STATUS_UNKNOWN) {
                return UNKNOWN;
            } else if (status == OTAStatus.STATUS_STARTED) {
                return STARTED;
            } else if (status == OTAStatus.STATUS_UPDATING) {
                return UPDATING;
            } else if (status == OTAStatus.STATUS_VERIFYING) {
                return VERIFYING;
            } else if (status == OTAStatus.STATUS_SUCCEED) {
                return SUCCEED;
            } else if (status == OTAStatus.STATUS_FAILED) {
                return FAILED;
            } else if (status == OTAStatus.STATUS_CANCELED) {
                return CANCELED;
            } else {
                return UNKNOWN;
            }
        }
    }

    public interface ProgressListener {
        void onProgressChanged(float progress);
    }

    public interface StatusListener {

        void onStatusChanged(Status status);

        void onError(int errorCode, String errorMessage);

        void onSuccess();

    }

    public interface StatusForBleListener {

        void onStatusChanged(Status status);

    }

    /**
     * Static interface method that hands the context to YOTAManager.getInstance and returns
     * whatever that call gives.
     */
    static YOTAApi getInstance(Context context) {
        return YOTAManager.getInstance(context);
    }

    /**
     * @return true - 初始化成功 false - 失败
     */
    boolean isInitialized();

    /**
     * 设置ota文件路径
     * @param filePath 文件路径
     */
    void setOtaFilePath(String filePath);

    /**
     * 获取已连接的Spp设备数据
     */
    ArrayList<HmDevice> getConnectedSppDevices();

    boolean isUpgrading();

    boolean startUpgrade(String address);

    boolean cancelUpgrade();

    void setProgressListener(ProgressListener listener);

    void setStatusListener(StatusListener listener);

    /**
     * The default body is empty, so an implementation that does not override it silently ignores
     * the listener.
     */
    default void setStatusListenerForBle(StatusForBleListener listener){}

    boolean startUpgrade(HmDevice device);
}
