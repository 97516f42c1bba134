package com.sollelix.flutter_live;

/**
 * Screen recording of the live screen. LiveActivity stops it when the screen closes; nothing in the
 * plug-in starts a recording, so there is none to stop.
 */
public class ScreenRecordUtils {

    public void stopRecord() {
    }
}
