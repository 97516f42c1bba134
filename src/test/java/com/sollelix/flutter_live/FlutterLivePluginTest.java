/*
 * Checks FlutterLivePlugin's method-channel replies and event delivery through the ChannelTestBase
 * fixture.
 */
package com.sollelix.flutter_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class FlutterLivePluginTest extends ChannelTestBase {

    @Test
    public void getPlatformVersionAnswersTheAndroidRelease() {
        call("getPlatformVersion");
        assertEquals("Android " + Build.VERSION.RELEASE, answer);
    }

    @Test
    public void everyScreenMethodAnswersTheCall() {
        for (String method : new String[]{"live", "showNumber", "inLive", "seeLive", "showNumberPlay", "closePlay"}) {
            // One argument map serves every method. No screen is built from the queued starts, so
            // only whether a reply came is checked.
            call(method, "timerSecond", 0, "count", 1);
            assertTrue(method, answered);
        }
    }

    @Test
    public void anyOtherMethodIsNotImplemented() {
        call("noSuchMethod");
        assertTrue(notImplemented);
    }

    @Test
    public void eventsReachOnlyTheNewestListenerAsJson() throws Exception {
        // After a second registration, the startLive sent before anyone listens must not reach
        // events later, and of the two sinks only the last one added gets playErroe's event; hence
        // a size of 1.
        FlutterLivePlugin.registerWith(registrar);
        FlutterLivePlugin.getInstance().startLive("before-listening");
        List<Object> older = new ArrayList<>();
        listen(older);
        listen(events);

        FlutterLivePlugin.getInstance().playErroe("live-1", "timed out");

        assertTrue(older.isEmpty());
        assertEquals(1, events.size());
        JSONObject event = json(events.get(0));
        assertEquals("playError", event.getString("action"));
        assertEquals("live-1", event.getString("liveId"));
        assertEquals("timed out", event.getString("message"));
    }
}
