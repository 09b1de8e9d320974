/*
 * Adapts the three onCompleted overloads to a StatusCallback and reposts each call onto the host
 * router's handler. Only the status overload forwards its error code; the other two pass 0. Any
 * data or command argument is dropped.
 */
package com.tortato.yobtservice;

public final class StatusCallbackAdapter implements CommandCompletionListener {
    public final MessageRouter host;
    public final StatusCallback callback;
    
    public StatusCallbackAdapter(MessageRouter host, StatusCallback callback) {
        this.host = host;
        this.callback = callback;
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, String message) {
        host.handler.post(() -> callback.onStatus(status, 0, message));
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, Object data, String message) {
        host.handler.post(() -> callback.onStatus(status, 0, message));
    }
    
    @Override
    public final void onCompleted(BaseCommand command, int status, int error, String message) {
        host.handler.post(() -> callback.onStatus(status, error, message));
    }
    
}
