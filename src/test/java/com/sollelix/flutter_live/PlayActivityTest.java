/*
 * Tests PlayActivity, opened through the plug-in's seeLive call, by way of Robolectric's
 * ShadowVideoView. The listeners the screen set on the player are called by hand to imitate it
 * preparing or failing. The shadow's recorded path and state show what the screen asked of the
 * player. Each test's screen is destroyed afterwards unless the test already did so.
 */
package com.sollelix.flutter_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

public class PlayActivityTest extends ChannelTestBase {
    /**
     * Nothing connects to this URL, because the shadow player only records the path.
     */
    private static final String URL = "rtmp://live.example/live/stream";
    private ActivityController<PlayActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.destroy();
        }
    }

    private PlayActivity seeLive(int timerSecond) {
        call("seeLive", "uuid", "play-1", "liveUrl", URL, "timerSecond", timerSecond);
        screen = startedScreen(PlayActivity.class);
        return screen.get();
    }

    private static ShadowVideoView player(PlayActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    @Test
    public void seeLivePlaysLiveUrlAndSendsViewerCounts() throws Exception {
        PlayActivity activity = seeLive(1);

        Intent intent = activity.getIntent();
        assertEquals("play-1", intent.getStringExtra("uuid"));
        assertEquals(1, intent.getIntExtra("timerSecond", 0));
        assertEquals(URL, player(activity).getVideoPath());
        // timerSecond 1 makes the first playNumber go at once from the timer thread. waitFor idles
        // the main looper until its runOnUiThread hop has run.
        waitFor(() -> event("playNumber", "play-1") != null);
    }

    @Test
    public void thePlayerStartingOrFailingIsReported() throws Exception {
        ShadowVideoView player = player(seeLive(0));

        // Calling onPrepared by hand imitates the player becoming ready; the screen must then
        // start playback and send playLive.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertNotNull(event("playLive", "play-1"));

        // onError must return true, marking the error as handled, and the playError message must
        // carry the extra code, here -1004.
        assertTrue(player.getOnErrorListener().onError(null, 1, -1004));
        JSONObject error = event("playError", "play-1");
        assertTrue(error.getString("message").contains("-1004"));
    }

    @Test
    public void showNumberPlayShowsTheCountOnAnOpenScreenOnly() {
        // Clearing the static field first means showNumberPlay meets no open screen; the call must
        // still return without throwing.
        PlayActivity.activity = null;
        call("showNumberPlay", "count", 7);

        PlayActivity activity = seeLive(0);
        call("showNumberPlay", "count", 12);
        assertEquals("当前观看人数：12", text(activity, R.id.tv_watch_numbers));
    }

    @Test
    public void theReportButtonReportsTheAnchor() {
        seeLive(0).findViewById(R.id.iv_report).performClick();
        assertNotNull(event("reportingAnchor", "play-1"));
    }

    @Test
    public void closePlayAndTheCloseButtonEndTheScreen() {
        PlayActivity activity = seeLive(0);
        call("closePlay");
        assertTrue(activity.isFinishing());
        // closePlay clears PlayActivity.activity at once. The stop and endSeeLive only come with
        // destroy, so the test destroys the screen itself and nulls screen for closeScreen.
        assertNull(PlayActivity.activity);
        screen.destroy();
        screen = null;
        assertEquals(ShadowVideoView.STOP, player(activity).getCurrentVideoState());
        assertNotNull(event("endSeeLive", "play-1"));

        activity = seeLive(0);
        // A fresh screen must not already be finishing before its close button is clicked.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
