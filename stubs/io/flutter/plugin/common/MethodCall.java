// Stand-in for the Flutter engine's MethodCall: the engine is not served here.
package io.flutter.plugin.common;

import java.util.Map;

/** A method call from Dart: its name and its arguments, a map from name to value. */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments == null ? null : (T) ((Map<String, Object>) arguments).get(key);
    }
}
