/*
 * Each level passes tag and message unchanged to android.util.Log d, i, w or e. Nothing is
 * filtered or formatted here.
 */
package com.oblezo.logging;

import android.util.Log;

/**
 * The app's log: each call goes to android.util.Log under the caller's tag.
 */
public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
