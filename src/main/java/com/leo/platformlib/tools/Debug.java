/*
 * Wraps android.util.Log behind two gates: the platform's loggable flag and a fixed level of 3.
 * With level 3, e, w, i and d write, while v never does. Each message is prefixed with the
 * caller's tag in brackets.
 */
package com.leo.platformlib.tools;

import android.util.Log;

import com.leo.platformlib.LeoAdPlatform;

public class Debug {

    private static final int DEBUGLEVEL = 3;
    /**
     * The flag is read once when the class initializes, so changing the platform's loggable
     * setting afterwards does not affect this class.
     */
    private static final boolean loggable = LeoAdPlatform.isLoggable();
    private static final String TAG = "";

    public static void e(String tag, String msg) {
        if (loggable) {
            if (DEBUGLEVEL > 0) {
                Log.e(TAG, "[" + tag + "] " + msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (loggable) {
            if (DEBUGLEVEL > 2) {
                Log.d(TAG, "[" + tag + "] " + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (loggable) {
            if (DEBUGLEVEL > 1) {
                Log.w(TAG, "[" + tag + "] " + msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (loggable) {
            if (DEBUGLEVEL > 1) {
                Log.i(TAG, "[" + tag + "] " + msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        if (loggable) {
            if (DEBUGLEVEL > 3) {
                Log.v(TAG, "[" + tag + "] " + msg);
            }
        }
    }

}
