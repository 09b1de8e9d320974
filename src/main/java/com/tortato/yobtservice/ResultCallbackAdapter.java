/*
 * Adapts the three onCompleted overloads to a single ResultCallback and reposts each call onto the
 * host router's handler. Only the data overload forwards data; the other two pass null, and the
 * error code from the status overload is dropped.
 */
package com.tortato.yobtservice;

// 接口适配器
public final class ResultCallbackAdapter implements CommandCompletionListener {
    public final MessageRouter host;
    public final ResultCallback callback;
    
    public ResultCallbackAdapter(MessageRouter host, ResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, String message) {
        host.handler.post(() -> callback.onResult(status, null, message)); 
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, Object data, String message) {
        host.handler.post(() -> callback.onResult(status, data, message));
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, int error, String message) {
        host.handler.post(() -> callback.onResult(status, null, message));
    }
    
}
