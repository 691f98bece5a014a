/*
 * Thin wrappers over android.util.Log: log writes at info level, debug at debug level.
 */
package com.leo.advertising.engine.util;

import android.util.Log;

public final class AdLogger {

    private AdLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
