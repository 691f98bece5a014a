package com.leo.leoadlib.util;

import android.util.Log;

import com.leo.leoadlib.MaxSdk;

/**
 * The SDK's log, gated by MaxSdk's debug level: 1 errors, 2 info too, 3 debug too, 4 everything.
 */
public class Log2 {

    /**
     * Every message uses this one tag, with the caller's tag in brackets.
     */
    private static final String TAG = "MaxSdk";

    public static void error(String tag, String msg) {
        // Level 0 silences even errors. Each method needs a level strictly above its own
        // threshold.
        if (MaxSdk.getDebugLevel() > 0) {
            Log.e(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void info(String tag, String msg) {
        if (MaxSdk.getDebugLevel() > 1) {
            Log.i(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (MaxSdk.getDebugLevel() > 2) {
            Log.d(TAG, "[" + tag + "] " + msg);
        }
    }

    public static void log(String tag, String msg) {
        if (MaxSdk.getDebugLevel() > 3) {
            Log.v(TAG, "[" + tag + "] " + msg);
        }
    }
}
