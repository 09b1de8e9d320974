// Stand-in for the Flutter embedding (not served). An engine's DartExecutor is the messenger its
// channels share. The Dart side is played by whoever sets DartExecutor.dartSide (the start's runner, a
// test): it is handed every call and event the native side sends, and calls the handlers set here.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    /** The Dart side of every engine. */
    public interface DartSide {
        /** A native→Dart method call; reply is null when the native side waits for no answer. */
        void invoke(String channel, String method, Object arguments, MethodChannel.Result reply);

        /** An event-channel event; errorCode is null for a success event. */
        void event(String channel, Object event, String errorCode, String errorMessage);
    }

    public static volatile DartSide dartSide;

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private boolean running;
    private volatile boolean detached;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        running = true;
    }

    public boolean isExecutingDart() {
        return running;
    }

    /** The engine is destroyed: as in Flutter, messages to its Dart side are dropped from now on. */
    public void onDetachedFromJNI() {
        detached = true;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void invokeDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        DartSide dart = dartSide;
        if (detached) {
            Log.w("DartExecutor", "Tried to send a platform message to Flutter, but the engine is destroyed. Channel: " + channel);
        } else if (dart != null) {
            dart.invoke(channel, method, arguments, reply);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }

    @Override
    public void sendEvent(String channel, Object event, String errorCode, String errorMessage) {
        DartSide dart = dartSide;
        if (dart != null) {
            dart.event(channel, event, errorCode, errorMessage);
        }
    }

    /**
     * A Dart→native call: handed to the handler set for the channel. As in Flutter, an exception the
     * handler throws is the call's error reply.
     */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            result.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, arguments), result);
            } catch (RuntimeException e) {
                result.error("error", e.toString(), null);
            }
        }
    }

    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }
}
