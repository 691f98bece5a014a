/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.stats;

import android.content.Context;

public final class StatsReportHelper {

    /** Reports how a slot strategy pull ended: an HTTP status, -101 bad JSON, -102 bad URL. */
    public static void reportSrcPrio(Context context, int code, long millis) {
        StatsReporter.getInstance(context).report("srcprio", "{\"code\":" + code + ",\"ms\":" + millis + "}", 1);
    }
}
