/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.stats;

import android.content.Context;

import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.SlotManager;
import com.duapps.ad.base.ThreadPool;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the SDK's stats to its server, in the background; failures are dropped. */
public class StatsReporter {

    private static StatsReporter instance;
    private final Context context;

    public StatsReporter(Context context) {
        this.context = context;
    }

    public static synchronized StatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatsReporter(context.getApplicationContext());
        }
        return instance;
    }

    /** Sends one record of a type; priority 1 is sent at once. */
    public void report(final String type, final String json, final int priority) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL("https://api.ads.example/adunion/stats/report?appkey="
                            + SlotManager.getAppKey(context) + "&type=" + URLEncoder.encode(type, "UTF-8")
                            + "&priority=" + priority).openConnection();
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes("UTF-8"));
                    }
                    connection.getResponseCode();
                } catch (Exception e) {
                    LogHelper.debug("StatsReporter", "report failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Reports that an ad's URL was parsed ahead of its click. */
    public void reportParse(AdStatsData data, String url) {
        report("parse", data.toJson().toString(), 1);
    }
}
