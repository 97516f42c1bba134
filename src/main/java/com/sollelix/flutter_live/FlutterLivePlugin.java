/*
 * Bridges a Flutter app and two native screens, one for camera broadcasting and one for playback.
 * Calls on the "flutter_live" method channel start those activities with intent extras, forward
 * viewer counts to whichever screen is open through its static field, or finish that screen. In
 * the other direction, the screens call the event methods on the shared instance. Each of these
 * builds a map holding an action name and the live id and sends it as a JSON string over the
 * "flutter_liveEvent" event channel. registerWith must run before getInstance is used, and events
 * reach Dart only once it has started listening.
 */
package com.sollelix.flutter_live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;

import org.json.JSONObject;

public class FlutterLivePlugin implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler {

    /** Shared instance created on registration. */
    private static FlutterLivePlugin livePlugin;

    /**
     * Set by onListen. While it is null, eventResult drops every event.
     */
    private EventChannel.EventSink eventSink;

    public EventChannel.EventSink getEventSink() {
        return eventSink;
    }

    private Activity activity;
    public static final String ACTION_START_LIVE = "startLive";
    public static final String ACTION_LIVE_NUMBER = "liveNumber";
    public static final String ACTION_END_LIVE = "endLive";
    public static final String ACTION_PLAY = "playLive";
    public static final String ACTION_PLAY_NUMBER = "playNumber";
    public static final String ACTION_PLAY_END = "endSeeLive";
    public static final String ACTION_REPORTING_ANCHOR = "reportingAnchor";
    public static final String ACTION_PLAY_ERROR = "playError";

    public static final String ACTION = "action";

    /**
     * Returns the object created by registerWith and is null until registration has run, so
     * LiveActivity's calls depend on that order.
     */
    public static FlutterLivePlugin getInstance() {
        return livePlugin;
    }

    /**
     * The context argument is accepted but not stored; only the activity is kept, as the parent
     * for startActivity.
     */
    FlutterLivePlugin(Activity activity, Context context) {
        this.activity = activity;
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {

        // Overwriting the static field means a later registration redirects all getInstance
        // callers to the new object.
        livePlugin = new FlutterLivePlugin(registrar.activity(), registrar.context());
        MethodChannel methodChannel = new MethodChannel(registrar.messenger(), "flutter_live");
        methodChannel.setMethodCallHandler(livePlugin);

        EventChannel eventChannel = new EventChannel(registrar.messenger(), "flutter_liveEvent");
        eventChannel.setStreamHandler(livePlugin);
    }

    /**
     * Emits {action: "startLive", liveId: uuid}. The sibling methods below use the same shape and
     * differ only in the action value.
     */
    public void startLive(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_START_LIVE);
        result.put("liveId", uuid);
        eventResult(result);
    }

    public void liveNumber(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_LIVE_NUMBER);
        result.put("liveId", uuid);
        eventResult(result);
    }


    public void endLive(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_END_LIVE);
        result.put("liveId", uuid);
        eventResult(result);
    }

    public void play(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_PLAY);
        result.put("liveId", uuid);
        eventResult(result);
    }

    /**
     * Same shape as the other events plus a "message" key, e.g. {action: "playError", liveId:
     * uuid, message: errMsg}.
     */
    public void playErroe(String uuid, String errMsg) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_PLAY_ERROR);
        result.put("liveId", uuid);
        result.put("message", errMsg);
        eventResult(result);
    }


    public void playNumber(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_PLAY_NUMBER);
        result.put("liveId", uuid);
        eventResult(result);
    }

    public void playEnd(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_PLAY_END);
        result.put("liveId", uuid);
        eventResult(result);
    }

    public void report(String uuid) {
        HashMap<String, String> result = new HashMap<>();
        result.put(ACTION, ACTION_REPORTING_ANCHOR);
        result.put("liveId", uuid);
        eventResult(result);
    }


    /**
     * The map goes out as JSON text rather than as a map, so Dart has to decode the string. With
     * no listener the event is lost, not queued.
     */
    public void eventResult(HashMap<String, String> result) {
        if (eventSink != null) {
            eventSink.success(new JSONObject(result).toString());
        }
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each branch answers the result exactly once, and unknown method names get
        // notImplemented.
        if (call.method.equals("getPlatformVersion")) {
            result.success("Android " + Build.VERSION.RELEASE);
        } else if (call.method.equals("live")) {//直播间
            Intent intent = new Intent(activity, LiveActivity.class);
            intent.putExtra("title", (String) call.argument("title"));
            intent.putExtra("uuid", (String) call.argument("uuid"));
            intent.putExtra("liveUrl", (String) call.argument("liveUrl"));
            // The cast unboxes the Integer argument, so the Dart caller has to send timerSecond as
            // an int and has to include it.
            intent.putExtra("timerSecond", (int) call.argument("timerSecond"));
            activity.startActivity(intent);
            result.success(null);
        } else if (call.method.equals("showNumber")) {//展示观看人数
            // LiveActivity.activity is non-null only while a broadcast screen exists. Without one
            // the count is ignored, but the call still reports success.
            if (LiveActivity.activity != null) {
                LiveActivity.activity.showNumbers((int) call.argument("count"));
            }
            result.success(null);
        } else if (call.method.equals("inLive")) {//关播
            // Finishes the broadcast screen. The field is cleared here as well as in
            // LiveActivity.onDestroy, so later showNumber calls are ignored at once.
            if (LiveActivity.activity != null) {
                LiveActivity.activity.finish();
                LiveActivity.activity = null;
            }
            result.success(null);
        } else if (call.method.equals("seeLive")) {//看播
            // Unlike the broadcast screen, the playback screen receives no title extra.
            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("uuid", (String) call.argument("uuid"));
            intent.putExtra("liveUrl", (String) call.argument("liveUrl"));
            intent.putExtra("timerSecond", (int) call.argument("timerSecond"));
            activity.startActivity(intent);
            result.success(null);
        } else if (call.method.equals("showNumberPlay")) {//播放展示观看人数
            if (PlayActivity.activity != null) {
                PlayActivity.activity.showNumbers((int) call.argument("count"));
            }
            result.success(null);
        } else if (call.method.equals("closePlay")) {//关闭看播
            if (PlayActivity.activity != null) {
                PlayActivity.activity.finish();
                PlayActivity.activity = null;
            }
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onListen(Object o, EventChannel.EventSink eventSink) {
        // Only the latest sink is kept, so a new listen from Dart replaces the earlier one.
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object o) {

    }
}
