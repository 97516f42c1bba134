/*
 * Plays a live stream URL in a VideoView and reports the viewer's side of it to FlutterLivePlugin,
 * keyed by the uuid extra. onCreate publishes the screen in the static activity field and reads
 * the uuid, liveUrl and timerSecond extras in initView. It then wires the player callbacks in
 * initPlay and starts the optional count timer in loopTime. The player callbacks, the report
 * button, the timer and onDestroy each pass the uuid to the plugin, which reaches back through the
 * static field to show counts or close the screen.
 */
package com.sollelix.flutter_live;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlayActivity extends AppCompatActivity {
    /**
     * Set in onCreate so the plugin can push viewer counts to this screen or close it, and
     * cleared in onDestroy.
     */
    static PlayActivity activity;
    public static final String TAG = "PLAY";
    private TextView tvWatchNumbers;
    private VideoView videoView;
    private String liveId = "";

    String liveUrl = "";

    int timerSecond = 0;
    Timer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_play);
        // Order matters here: initPlay uses videoView, and loopTime uses timerSecond, and initView
        // sets both.
        initView();
        initPlay();
        loopTime();
    }

    void initView() {
        // getStringExtra gives null when the extra is absent, replacing the empty-string defaults
        // above. getIntExtra falls back to 0 there, which leaves the timer off.
        this.liveId = getIntent().getStringExtra("uuid");
        this.liveUrl = getIntent().getStringExtra("liveUrl");
        this.timerSecond = getIntent().getIntExtra("timerSecond", 0);
        Log.e(TAG, " initView  UUID=  " + this.liveId + " liveUrl= " + liveUrl);
        tvWatchNumbers = findViewById(R.id.tv_watch_numbers);
        videoView = findViewById(R.id.video_view);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayActivity.this.finish();
            }
        });
        findViewById(R.id.iv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FlutterLivePlugin.getInstance().report(liveId);
            }
        });
    }

    void initPlay() {
        // Both listeners are set before setVideoPath, which starts preparing the stream, so they
        // are in place when the player reports.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                FlutterLivePlugin.getInstance().play(liveId);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                FlutterLivePlugin.getInstance().playErroe(liveId, "播放出错 what=" + what + " extra=" + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });
        videoView.setVideoPath(liveUrl);
    }

    /**
     * Sends playNumber at once and then every timerSecond seconds; zero turns it off. The task runs
     * on the Timer's own thread, so the event hops through runOnUiThread.
     */
    private void loopTime() {
        if (timerSecond == 0) {
            return;
        }
        timer = new Timer();
        // The first run comes after a delay of 0 and then repeats every timerSecond seconds. The
        // period is computed as a long, so timerSecond 1 gives 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FlutterLivePlugin.getInstance().playNumber(liveId);
                    }
                });
            }
        }, 0, timerSecond * 1000L);
    }

    /**
     * Called from the method-channel handler, which runs on the main thread.
     */
    public void showNumbers(int count) {
        tvWatchNumbers.setText("当前观看人数：" + count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only while it still points here, so a newer PlayActivity created
        // before this one is destroyed stays reachable.
        if (activity == this) {
            activity = null;
        }
        // timer is null when timerSecond was 0. Cancelling it stops further playNumber events once
        // the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        videoView.stopPlayback();
        FlutterLivePlugin.getInstance().playEnd(liveId);
    }
}
