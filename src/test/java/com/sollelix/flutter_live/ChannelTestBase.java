/*
 * Fixture for the channel tests. Before each test it builds a plain host Activity under
 * Robolectric and registers FlutterLivePlugin through a Registrar that hands out that activity and
 * this BinaryMessenger. It then subscribes the events list to the plug-in's event channel. Tests
 * drive the plug-in with call, which records the reply in answer, answered and notImplemented.
 * They pick up the screens the plug-in asked the host to start with startedScreen, search the JSON
 * events with event and count, and pump the main looper with waitFor while background threads
 * catch up.
 */
package com.sollelix.flutter_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Registers the plug-in as the engine does, listens on its events and calls its methods. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    /**
     * Holds every event sent to the sink registered in register, in arrival order; each one is
     * expected to be a JSON string.
     */
    final List<Object> events = new ArrayList<>();
    final BinaryMessenger messenger = new BinaryMessenger();
    Activity host;
    PluginRegistry.Registrar registrar;
    Object answer;
    boolean answered;
    /**
     * call resets answered before each call, but nothing here resets notImplemented once it is
     * set.
     */
    boolean notImplemented;

    @Before
    public void register() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        registrar = new PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return host;
            }

            @Override
            public Context context() {
                return host.getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }
        };
        FlutterLivePlugin.registerWith(registrar);
        // Listening must follow registration, because BinaryMessenger.listen looks the stream
        // handler up by channel name and would hit null before registerWith has set it.
        listen(events);
    }

    void listen(final List<Object> received) {
        messenger.listen("flutter_liveEvent", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                received.add(event);
            }
        });
    }

    /** Calls the method with its arguments given as name, value, name, value... */
    void call(String method, Object... arguments) {
        Map<String, Object> map = new HashMap<>();
        // Arguments pair up by position, so call("showNumber", "count", 3) gives the map
        // {count=3}. An odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < arguments.length; i += 2) {
            map.put((String) arguments[i], arguments[i + 1]);
        }
        // The messenger calls the handler on this thread, so a reply made inside the handler is
        // visible as soon as call returns.
        answered = false;
        messenger.invokeMethod("flutter_live", new MethodCall(method, map), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer = result;
                answered = true;
            }

            @Override
            public void notImplemented() {
                notImplemented = true;
            }
        });
    }

    /** Builds the screen that the last method call asked the host to start. */
    <T extends Activity> ActivityController<T> startedScreen(Class<T> screen) {
        // Each call takes the oldest start the host has not handed out yet. With none pending the
        // intent is null and getComponent throws; a different screen fails the assertion.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the plug-in's intent, so the screen's onCreate
        // reads the same extras.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first event with this action and liveId, or null. */
    JSONObject event(String action, String liveId) {
        for (Object event : events) {
            JSONObject json = json(event);
            // This returns on the first match, so an event that repeats, such as liveNumber on
            // each tick, yields its earliest copy.
            if (action.equals(json.optString("action")) && liveId.equals(json.optString("liveId"))) {
                return json;
            }
        }
        return null;
    }

    int count(String action) {
        int count = 0;
        for (Object event : events) {
            if (action.equals(json(event).optString("action"))) {
                count++;
            }
        }
        return count;
    }

    static JSONObject json(Object event) {
        try {
            // The cast assumes every event is a String. A non-JSON one fails the test as an
            // AssertionError instead of a checked exception.
            return new JSONObject((String) event);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main thread's posted work until the condition holds, for five seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the condition, then sleeps 10 ms so the Timer or push threads can
        // post. Idling then runs what they posted, such as PlayActivity's runOnUiThread hop.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
