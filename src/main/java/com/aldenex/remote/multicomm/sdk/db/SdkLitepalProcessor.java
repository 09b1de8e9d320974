/*
 * Stores and looks up DeviceConnectBean rows with LitePal, matched by their mac column. One shared
 * instance comes from getInstance, and its constructor opens the database first. The write methods
 * run their work at once on the caller's thread, because each Runnable is invoked with run() and
 * not handed elsewhere. add does not check for an existing mac, so several rows can share one:
 * update takes its values from the first match, and clear deletes every match.
 */
package com.aldenex.remote.multicomm.sdk.db;

import com.aldenex.remote.multicomm.sdk.bean.DeviceConnectBean;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

/**
 * DB oper processor service, cross platform.
 *
 */

public class SdkLitepalProcessor implements SdkIDbProcessor {

    public static SdkLitepalProcessor instance;

    /**
     * Constructor, init create database.
     */
    public SdkLitepalProcessor(){
        Connector.getDatabase();
    }
    /**
     * Get instance, synchronized on the class.
     * @return instance of this class
     */
    public static SdkLitepalProcessor getInstance() {
        // The lock covers both the check and the creation, so concurrent first calls get one
        // instance and the database is opened only once.
        synchronized (SdkLitepalProcessor.class) {
            if (instance == null) {
                instance = new SdkLitepalProcessor();
            }
        }
        return instance;
    }

    @Override
    public void updateConnectedMqttDevice(DeviceConnectBean deviceConnect) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List<DeviceConnectBean> devices = LitePal.where("mac=?", deviceConnect.getMac()).find(DeviceConnectBean.class);
                // If no row has this mac, nothing is written; with several rows, the first one
                // found is the one that receives the six token fields.
                if (devices != null && devices.size() > 0) {
                    DeviceConnectBean connectBean = devices.get(0);
                    connectBean.setAccessToken(deviceConnect.getAccessToken());
                    connectBean.setRefreshToken(deviceConnect.getRefreshToken());
                    connectBean.setAccessToken_Time(deviceConnect.getAccessToken_Time());
                    connectBean.setRefreshToken_Time(deviceConnect.getRefreshToken_Time());
                    connectBean.setAccessToken_duration_day(deviceConnect.getAccessToken_duration_day());
                    connectBean.setRefreshToken_duration_day(deviceConnect.getRefreshToken_duration_day());
                    // saveOrUpdate with the mac condition writes these values to the rows matching
                    // that mac, and inserts a row if none matches.
                    connectBean.saveOrUpdate("mac = ?", connectBean.getMac());
                }
            }
        };
        runnable.run();
    }

    @Override
    public void addConnectedMqttDevice(DeviceConnectBean deviceConnect) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Resetting the id to 0 makes LitePal treat the bean as unsaved, so save() inserts
                // a new row even if this same object was saved before.
                deviceConnect.assignBaseObjId(0);
                deviceConnect.save();
            }
        };
        runnable.run();
    }

    @Override
    public void clearConnectedMqttDevice(DeviceConnectBean deviceConnect) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LitePal.deleteAll(DeviceConnectBean.class,"mac = ?",deviceConnect.getMac());
            }
        };
        runnable.run();
    }

    @Override
    public List<DeviceConnectBean> queryAllConnectedMqttDevice(String pin) {
        // Returns every row whose mac column equals the given pin; the list is empty when none
        // matches.
        return LitePal.where("mac==?",pin).find(DeviceConnectBean.class);
    }
}
