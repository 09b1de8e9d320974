/*
 * Wraps a YoSPPApi.ClassicBTDisconnectedListener as a HeadsetConnectionListener. It forwards only
 * disconnect events, and suppresses them while YOTAApi reports an upgrade. It keeps the owning
 * YoSPPApi so it can pass that API's application context to the YOTAApi lookup.
 */
package com.tortato.sppservice;

import com.tortato.yobtservice.HeadsetConnectionListener;
import com.tortato.yotasdk.YOTAApi;

/**
 * 经典蓝牙断开连接监听器适配器
 * 将ClassicBTDisconnectedListener适配为HeadsetConnectionListener
 */
public final class ClassicBtDisconnectAdapter implements HeadsetConnectionListener {
    // 监听器实例
    public final YoSPPApi.ClassicBTDisconnectedListener listener;
    // 所属的YoSPPApi实例
    public final YoSPPApi api;
    
    public ClassicBtDisconnectAdapter(YoSPPApi api, YoSPPApi.ClassicBTDisconnectedListener listener) {
        this.api = api;
        this.listener = listener;
    }
    

    
    @Override
    public void headsetIsConnected(String macAddress) {
        // 连接事件不需要处理，由ClassicBtConnectAdapter处理
    }
    
    @Override
    public void headsetIsDisconnected(String macAddress) {
        // 升级过程中不通知监听器
        if (!YOTAApi.getInstance(api.appContext).isUpgrading()) {
            listener.headsetIsDisconnected(macAddress);
        }
    }
}
