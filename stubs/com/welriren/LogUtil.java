/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {

    public static void out(String tag, String msg) {
        out(tag, msg, Log.DEBUG);
    }

    public static void out(String tag, String msg, int level) {
        Log.println(level, tag, String.valueOf(msg));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
