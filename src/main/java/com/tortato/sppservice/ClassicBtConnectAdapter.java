/*
 * Wraps a YoSPPApi.ClassicBTConnectedListener so it can be registered as a
 * HeadsetConnectionListener: connect events are forwarded with their MAC address and disconnect
 * events are dropped. YoSPPApi creates one adapter per listener and keeps it in a map so the same
 * object can be removed later.
 */
package com.tortato.sppservice;

import com.tortato.yobtservice.HeadsetConnectionListener;

/**
 * 经典蓝牙连接监听器适配器
 * 将ClassicBTConnectedListener适配为HeadsetConnectionListener
 */
public final class ClassicBtConnectAdapter implements HeadsetConnectionListener {
    // 监听器实例
    public final YoSPPApi.ClassicBTConnectedListener listener;
    
    /**
     * The listener is not null-checked here because YoSPPApi.addClassicBTConnectedListener returns
     * early on null before building the adapter.
     */
    public ClassicBtConnectAdapter(YoSPPApi.ClassicBTConnectedListener listener) {
        this.listener = listener;
    }
    @Override
    public void headsetIsConnected(String macAddress) {
        // 通知监听器
        listener.headsetIsConnected(macAddress);
    }
    
    @Override
    public void headsetIsDisconnected(String macAddress) {
        // 断开事件不需要处理，由ClassicBtDisconnectAdapter处理
    }
}
