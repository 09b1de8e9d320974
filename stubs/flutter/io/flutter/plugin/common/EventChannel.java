// Stand-in for the Flutter embedding (not served). As in Flutter, the Dart side starts and ends a
// stream with the method calls "listen" and "cancel" on the channel.
package io.flutter.plugin.common;

public class EventChannel {

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        if (handler == null) {
            messenger.setMethodCallHandler(name, null);
            return;
        }
        // One sink serves every listen and still sends after cancel; Flutter drops an ended
        // stream's events and cancels an active stream before a new listen.
        EventSink sink = new EventSink() {
            @Override
            public void success(Object event) {
                messenger.sendEvent(name, event, null, null);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                messenger.sendEvent(name, errorDetails, errorCode, errorMessage);
            }
        };
        messenger.setMethodCallHandler(name, (call, result) -> {
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, sink);
                result.success(null);
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
