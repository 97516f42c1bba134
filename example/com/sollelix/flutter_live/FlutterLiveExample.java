package com.sollelix.flutter_live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: registers the plug-in and calls it as the Flutter engine and a Dart caller do (through
 * ChannelTestBase, under Robolectric), opens both screens, pushing to a server on this machine, and
 * prints what they show and send. Run it with mvn test -Dtest=FlutterLiveExample.
 */
public class FlutterLiveExample extends ChannelTestBase {

    @Test
    public void run() throws Exception {
        call("getPlatformVersion");
        System.out.println("getPlatformVersion: " + answer);

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (ServerSocket pushServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            call("live", "title", "Evening show", "uuid", "live-1",
                    "liveUrl", "rtmp://localhost:" + pushServer.getLocalPort() + "/live/stream", "timerSecond", 1);
            ActivityController<LiveActivity> live = startedScreen(LiveActivity.class);
            try (Socket pushed = pushServer.accept()) {
                waitFor(() -> count("liveNumber") == 2);
                call("showNumber", "count", 3);
                print(live.get(), R.id.tv_title, R.id.tv_show_time, R.id.tv_watch_numbers);
                call("inLive");
                live.destroy();
            }
        }

        call("seeLive", "uuid", "play-1", "liveUrl", "rtmp://localhost/live/stream", "timerSecond", 1);
        ActivityController<PlayActivity> play = startedScreen(PlayActivity.class);
        waitFor(() -> count("playNumber") == 1);
        call("showNumberPlay", "count", 5);
        print(play.get(), R.id.tv_watch_numbers);
        call("closePlay");
        play.destroy();

        for (Object event : events) {
            System.out.println("event: " + event);
        }
    }

    private static void print(Activity screen, int... textViews) {
        for (int id : textViews) {
            System.out.println(screen.getClass().getSimpleName() + " shows: "
                    + text(screen, id));
        }
    }
}
