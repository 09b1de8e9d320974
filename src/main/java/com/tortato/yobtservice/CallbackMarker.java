package com.tortato.yobtservice;

/**
 * YoBT 蓝牙SDK - 回调接口标记接口。
 */
public interface CallbackMarker {
}
