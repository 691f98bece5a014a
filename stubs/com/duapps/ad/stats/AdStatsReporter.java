/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.stats;

import android.content.Context;

public final class AdStatsReporter {

    /** Reports that a wall page had no ad to show. */
    public static void reportNoAds(Context context, int pid) {
        StatsReporter.getInstance(context).report("noads", "{\"pid\":" + pid + "}", 1);
    }
}
