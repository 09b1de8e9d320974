/*
 * Adapts the command completion listener to a home-page status callback. Every completion variant
 * is logged and handed to HomePageStatusQuery.dispatchResult, which decides what the callback
 * finally receives. Each forwarder binds one query to one callback.
 */
package com.tortato.yobtservice;

import com.tortato.bleservice.YoCommandApi;

/**
 * 聚合命令执行结果的转发器，将BaseCommand的回调转换为HomePageStatusCallback的结果
 */
public final class HomePageStatusForwarder implements CommandCompletionListener {
    public final HomePageStatusQuery query;
    public final YoCommandApi.HomePageStatusCallback callback;

    public HomePageStatusForwarder(HomePageStatusQuery query,
                                   YoCommandApi.HomePageStatusCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void onCompleted(BaseCommand command, int status, String message) {
        YoBTLogger.debug(
                "HomePageStatus",
                "收到GlobalStatusCommand回调，状态码: " + status + ", 结果: " + message
        );
        query.dispatchResult(callback, status, null, message);
    }

    @Override
    public final void onCompleted(BaseCommand command, int status, Object data, String message) {
        YoBTLogger.debug(
                "HomePageStatus",
                "收到GlobalStatusCommand回调（带数据），状态码: " + status + ", 数据: " + (data != null) + ", 结果: " + message
        );
        query.dispatchResult(callback, status, data, message);
    }

    @Override
    public final void onCompleted(BaseCommand command, int status, int dataValue, String message) {
        YoBTLogger.debug(
                "HomePageStatus",
                "收到GlobalStatusCommand回调（带结果值），状态码: " + status + ", 结果值: " + dataValue + ", 结果: " + message
        );
        // The integer value is dropped and data is passed as null. A success reported through this
        // variant therefore reaches the callback as status 3, because dispatchResult needs a Map.
        query.dispatchResult(callback, status, null, message);
    }
}
