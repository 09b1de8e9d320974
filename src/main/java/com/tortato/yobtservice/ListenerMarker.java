package com.tortato.yobtservice;

/**
 * YoBT 蓝牙SDK - 监听器标记接口。
 */
public interface ListenerMarker {
}
