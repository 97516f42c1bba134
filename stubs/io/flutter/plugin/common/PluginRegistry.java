// Stand-in for the Flutter engine's PluginRegistry: the engine is not served here.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {
    /** What the engine hands a plug-in when it registers it. */
    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
