/*
 * Runs the broadcast screen. It reads the title, live id, push URL and timer interval from the
 * launching intent, asks for storage, camera and microphone permissions, then previews the camera
 * through a beauty filter and pushes the stream to the URL. Streaming starts directly from
 * onCreate when the permissions are already held, or from onRequestPermissionsResult once they are
 * granted. A one-second timer updates the elapsed-time label and, every timerSecond ticks, sends a
 * liveNumber event through FlutterLivePlugin; the plugin can answer with showNumbers. Connection
 * callbacks and teardown report startLive and endLive events, and onDestroy stops the timer, the
 * recording and the camera view.
 */
package com.sollelix.flutter_live;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.filter.hardvideofilter.HardVideoGroupFilter;
import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.StreamLiveCameraView;
import me.lake.librestreaming.ws.filter.hardfilter.GPUImageBeautyFilter;
import me.lake.librestreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter;

public class LiveActivity extends AppCompatActivity implements RESConnectionListener {
    /**
     * Set in onCreate so the plugin can push viewer counts to this screen or close it, and
     * cleared in onDestroy.
     */
    static LiveActivity activity;
    public static final String TAG = "LIVE";
    private TextView tvTitle, tvShowTime, tvWatchNumbers;
    private ImageView ivSwitchCamera;
    private CheckBox ivScreenRecord;
    /**
     * Wall-clock start of streaming, from which showLiveTime measures the elapsed time.
     */
    private long startTime;

    StreamLiveCameraView mLiveCameraView;

    TextView tvRtmpStatus;
    private StreamAVOption streamAVOption;

    public static final int PERMISSION_CODE = 0x0001;
    private String liveId = "";
    private String title = "";

    String liveUrl = "";

    /**
     * Seconds between liveNumber events. 0 disables them, and it is also the default when the
     * extra is missing.
     */
    int timerSecond = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any view work, so the plugin can reach this screen as soon as it
        // exists.
        activity = this;
        setContentView(R.layout.activity_live);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before initLive, because it loads liveUrl and liveId from the intent, and
        // initLive and the connection callbacks use them.
        initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Returns true straight away below Android 6.0 or when all three permissions are held.
        // Otherwise it starts the system request, and streaming waits for
        // onRequestPermissionsResult.
        if (PermissionUtils.checkPermissionsAuthorization(
                this,
                PERMISSION_CODE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
        ) {
            initLive();
        }
    }

    void initLive() {
        mLiveCameraView = findViewById(R.id.stream_previewView);
        streamAVOption = new StreamAVOption();
        // The view is initialised with default options before the listener and filters are
        // attached, and streaming starts only after the filter is set.
        mLiveCameraView.init(this, streamAVOption);
        mLiveCameraView.addStreamStateListener(this);
        LinkedList<BaseHardVideoFilter> baseFilters = new LinkedList<>();
        baseFilters.add(new GPUImageCompatibleFilter(new GPUImageBeautyFilter()));
        mLiveCameraView.setHardVideoFilter(new HardVideoGroupFilter(baseFilters));
        mLiveCameraView.startStreaming(liveUrl);
        // Taken right after startStreaming is called, so the shown time counts from the start
        // request, not from a confirmed connection.
        startTime = System.currentTimeMillis();
        loopTime( );

    }

    @Override
    public void onOpenConnectionResult(int result) {
        // Only a result of 0 counts as a successful open; any other value sends no event.
        if (result == 0) {
            FlutterLivePlugin.getInstance().startLive(liveId);
        }
    }

    @Override
    public void onWriteError(int error) {
        Toast.makeText(this, "推流出错,请尝试重连", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCloseConnectionResult(int result) {
        // Every close result, successful or not, is reported as endLive.
        FlutterLivePlugin.getInstance().endLive(liveId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requestCode is not checked. A result with every permission granted starts streaming.
        if (PermissionUtils.checkPermissionsResult(permissions, grantResults)) {
            initLive();
        }
    }

    void initView() {
        this.title = getIntent().getStringExtra("title");
        this.liveId = getIntent().getStringExtra("uuid");
        this.liveUrl = getIntent().getStringExtra("liveUrl");
        this.timerSecond = getIntent().getIntExtra("timerSecond", 0);
        Log.e(TAG, " initView  UUID=  " + this.liveId + " liveUrl= " + liveUrl );
        tvTitle = findViewById(R.id.tv_title);
        tvRtmpStatus = findViewById(R.id.tv_rtmp_status);
        mLiveCameraView = findViewById(R.id.stream_previewView);
        tvShowTime = findViewById(R.id.tv_show_time);
        tvWatchNumbers = findViewById(R.id.tv_watch_numbers);
        ivSwitchCamera = findViewById(R.id.iv_switch_camera);
        ivScreenRecord = findViewById(R.id.iv_screen_record);
        tvTitle.setText(title);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which releases the stream and reports endLive.
                LiveActivity.this.finish();
            }
        });

        ivSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLiveCameraView != null) {
                    mLiveCameraView.swapCamera();
                }

            }
        });

    }
    int timerCount;
    Timer timer;

    /**
     * Timer callbacks run on a background thread, which is why both UI-facing calls inside them go
     * through runOnUiThread.
     */
    private void loopTime( ) {

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LiveActivity.this.showLiveTime();
                Log.e(TAG, " timerCount   "+timerCount);
                // Zero turns off the viewer-count callback and also avoids a modulo by zero. With
                // timerSecond = 5 and ticks every 1000 ms starting at once, liveNumber fires at
                // ticks 0, 5, 10…, that is, immediately and then every 5 s.
                if (timerSecond != 0 ) {
                    if (timerCount ==0 || timerCount%timerSecond == 0 ) {
                        liveNumberCallback();
                    }
                }
                timerCount++;
            }
        }, 0, 1000);

    }

    /**
     * Posted to the main thread because Flutter platform channel messages have to be sent from it.
     */
    void liveNumberCallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FlutterLivePlugin.getInstance().liveNumber( liveId);
            }
        });

    }

    public void showLiveTime() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long liveTime = System.currentTimeMillis() - startTime;
                Log.e(TAG, " liveTime   "+liveTime);
                // For example, liveTime = 3,725,000 ms is shown as 01:02:05.
                tvShowTime.setText("已开播:" + formatTime(liveTime));
            }
        });

    }

    /**
     * Called from the plugin's method handler, which already runs on the main thread, so it
     * updates the view directly.
     */
    public void showNumbers(int count) {

        tvWatchNumbers.setText("当前观看人数：" + count);
    }

    /**
     * Each step is null-checked because the timer and the stream exist only if initLive ran.
     * endLive is still emitted when streaming never started.
     */
    private void closeLive() {
        if (timer != null) {
            timer.cancel();
        }
        if (recordUtils != null) {
            recordUtils.stopRecord();
        }
        if (mLiveCameraView != null) {
            mLiveCameraView.destroy();
        }
        FlutterLivePlugin.getInstance().endLive(liveId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance registered if it was created before this one
        // is destroyed.
        if (activity == this) {
            activity = null;
        }
        closeLive();
    }


    /**
     * 将long类型的时间换成时分秒样式
     */
    public static String formatTime(long dateTime) {
        // Days are removed and not shown, so the display wraps every 24 hours: 90,061,000 ms (1 d
        // 1 h 1 min 1 s) gives 01:01:01.
        long d = dateTime / (1000 * 60 * 60 * 24);
        dateTime -= d * (1000 * 60 * 60 * 24);
        long h = dateTime / (1000 * 60 * 60);
        dateTime -= h * (1000 * 60 * 60);
        long m = dateTime / (1000 * 60);
        dateTime -= m * (1000 * 60);
        long s = dateTime / 1000;
        // Each field is padded to two digits. After the days are removed, hours stay between 0 and
        // 23.
        return (h < 10 ? "0" + String.valueOf(h) : String.valueOf(h))
                + ":" + (m < 10 ? "0" + String.valueOf(m) : String.valueOf(m))
                + ":" + (s < 10 ? "0" + String.valueOf(s) : String.valueOf(s));
    }

    private ScreenRecordUtils recordUtils;

}
