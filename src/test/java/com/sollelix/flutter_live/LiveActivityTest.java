/*
 * Tests LiveActivity, the push screen, against a real loopback ServerSocket that takes the push
 * connection. Each test opens the screen through the plug-in's live call, with the server's port
 * in liveUrl, a chosen timer and a chosen set of granted permissions. It then checks the intent
 * extras, the permission gate, the connection, the events, toasts and the shown texts.
 * StreamLiveCameraView opens a plain TCP connection to liveUrl, so a returning server.accept means
 * the screen started streaming.
 */
package com.sollelix.flutter_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LiveActivityTest extends ChannelTestBase {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private ServerSocket server;
    private ActivityController<LiveActivity> screen;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port on loopback. The 5-second accept timeout makes a screen that
        // never connects fail the test instead of hanging it.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
    }

    @After
    public void closeScreen() throws Exception {
        // Tests that destroy the screen themselves set screen to null, so it is not destroyed
        // twice.
        if (screen != null) {
            screen.destroy();
        }
        server.close();
    }

    private LiveActivity openLive(int timerSecond, String... granted) {
        // Permissions are granted before startedScreen builds the screen, so its permission check
        // sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        call("live", "title", "Evening show", "uuid", "live-1",
                "liveUrl", "rtmp://127.0.0.1:" + server.getLocalPort() + "/live/stream", "timerSecond", timerSecond);
        screen = startedScreen(LiveActivity.class);
        return screen.get();
    }

    @Test
    public void liveOpensTheScreenWithItsExtrasAndShowsTheTitle() {
        LiveActivity activity = openLive(5);

        Intent intent = activity.getIntent();
        assertEquals("live-1", intent.getStringExtra("uuid"));
        assertEquals("rtmp://127.0.0.1:" + server.getLocalPort() + "/live/stream", intent.getStringExtra("liveUrl"));
        assertEquals(5, intent.getIntExtra("timerSecond", 0));
        assertEquals("Evening show", text(activity, R.id.tv_title));
    }

    @Test
    public void nothingStreamsUntilEveryPermissionIsGranted() throws Exception {
        LiveActivity activity = openLive(0, Manifest.permission.CAMERA);
        // With only CAMERA granted the screen must ask with PERMISSION_CODE; the empty result that
        // follows must not start the push.
        assertEquals(LiveActivity.PERMISSION_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(LiveActivity.PERMISSION_CODE, new String[0], new int[0]);
        // The short timeout turns a SocketTimeoutException into the pass, while any connection
        // within 300 ms fails.
        server.setSoTimeout(300);
        try {
            server.accept().close();
            throw new AssertionError("streamed without the permissions");
        } catch (SocketTimeoutException expected) {
            // Nothing connected.
        }

        server.setSoTimeout(5000);
        int granted = PackageManager.PERMISSION_GRANTED;
        // A result granting all three permissions starts the push, which accept observes.
        // startLive follows once the open report runs on the main looper.
        activity.onRequestPermissionsResult(LiveActivity.PERMISSION_CODE, PERMISSIONS, new int[]{granted, granted, granted});
        try (Socket pushed = server.accept()) {
            waitFor(() -> event("startLive", "live-1") != null);
        }
    }

    @Test
    public void streamingPushesToLiveUrlShowsTheTimeAndSendsViewerCounts() throws Exception {
        LiveActivity activity = openLive(2, PERMISSIONS);
        try (Socket pushed = server.accept()) {
            waitFor(() -> event("startLive", "live-1") != null);
            waitFor(() -> count("liveNumber") == 1);
            long first = System.currentTimeMillis();
            waitFor(() -> count("liveNumber") == 2);

            // With timerSecond 2, more than 1500 ms must pass between the first two liveNumber
            // events, and the shown time must then lie between 2 and 9 seconds.
            assertTrue(System.currentTimeMillis() - first > 1500);
            assertNotNull(event("liveNumber", "live-1"));
            assertTrue(text(activity, R.id.tv_show_time).matches("已开播:00:00:0[2-9]"));
        }
    }

    @Test
    public void aFailedConnectionSendsNoStartLive() {
        // With no permissions granted nothing connects, so the only report is this direct -1, a
        // failed open, and no startLive may follow.
        openLive(0).onOpenConnectionResult(-1);
        assertNull(event("startLive", "live-1"));
    }

    @Test
    public void aConnectionTheServerDropsShowsTheWriteErrorToast() throws Exception {
        openLive(0, PERMISSIONS);
        // Accepting and at once closing makes the push thread's read loop end and report a write
        // error, which must surface as this toast.
        server.accept().close();
        waitFor(() -> "推流出错,请尝试重连".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showNumberShowsTheCountOnAnOpenScreenOnly() {
        // Clearing the static field first means showNumber meets no open screen; the call must
        // still return without throwing.
        LiveActivity.activity = null;
        call("showNumber", "count", 7);

        LiveActivity activity = openLive(0);
        call("showNumber", "count", 12);
        assertEquals("当前观看人数：12", text(activity, R.id.tv_watch_numbers));
    }

    @Test
    public void inLiveAndTheCloseButtonEndTheScreen() {
        LiveActivity activity = openLive(0);
        call("inLive");
        assertTrue(activity.isFinishing());
        // inLive clears LiveActivity.activity before onDestroy runs. endLive is looked for only
        // after destroy, and nulling screen keeps closeScreen from destroying it again.
        assertNull(LiveActivity.activity);
        screen.destroy();
        screen = null;
        assertNotNull(event("endLive", "live-1"));

        activity = openLive(0);
        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatTimeDropsWholeDaysAndPadsEachField() {
        // formatTime takes milliseconds. 999 shows 00:00:00, and 90061000 ms is 1 day 1 h 1 min 1
        // s but shows 01:01:01 because whole days are dropped. 86399000 ms is a day's last second.
        assertEquals("00:00:00", LiveActivity.formatTime(999));
        assertEquals("01:01:01", LiveActivity.formatTime(90061000));
        assertEquals("23:59:59", LiveActivity.formatTime(86399000));
    }
}
