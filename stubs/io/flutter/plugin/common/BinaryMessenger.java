// Stand-in for the Flutter engine's BinaryMessenger: the engine is not served here.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each channel's handler under the channel's name, and hands the engine's method calls and
 * listeners to the handler registered under that name.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        streamHandlers.put(channel, handler);
    }

    /** The engine's side: a method call from Dart on the named channel. */
    public void invokeMethod(String channel, MethodCall call, MethodChannel.Result result) {
        methodHandlers.get(channel).onMethodCall(call, result);
    }

    /** The engine's side: Dart starts listening on the named event channel. */
    public void listen(String channel, Object arguments, EventChannel.EventSink events) {
        streamHandlers.get(channel).onListen(arguments, events);
    }
}
