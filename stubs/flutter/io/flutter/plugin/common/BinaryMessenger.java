// Stand-in for the Flutter embedding (not served): carries channel traffic as objects, not as encoded
// bytes. DartExecutor is the one implementation.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeDart(String channel, String method, Object arguments, MethodChannel.Result reply);

    void sendEvent(String channel, Object event, String errorCode, String errorMessage);
}
