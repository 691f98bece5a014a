/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.stats.StatsReporter;

import org.json.JSONArray;

import java.util.List;

/** Reports the ads shown from the cache. */
public final class AdDataReporter {

    private static AdDataReporter instance;
    private final Context context;

    private AdDataReporter(Context context) {
        this.context = context;
    }

    public static synchronized AdDataReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdDataReporter(context.getApplicationContext());
        }
        return instance;
    }

    public void report(List<AdData> ads) {
        JSONArray ids = new JSONArray();
        for (AdData ad : ads) {
            ids.put(ad.id);
        }
        StatsReporter.getInstance(context).report("cache", ids.toString(), 1);
    }
}
