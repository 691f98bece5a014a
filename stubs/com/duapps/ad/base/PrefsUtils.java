/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's stored settings, in the SharedPreferences file "du_ad_prefs". */
public final class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("du_ad_prefs", Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public static String getSlotConfig(Context context, int sid) {
        return prefs(context).getString("slot_config_" + sid, null);
    }

    public static void saveSlotConfig(Context context, int sid, String config) {
        put(context, "slot_config_" + sid, config);
    }

    public static String getStrategyLastModified(Context context) {
        return prefs(context).getString("strategy_last_modified", null);
    }

    public static void setStrategyLastModified(Context context, String lastModified) {
        put(context, "strategy_last_modified", lastModified);
    }

    public static long getLastStrategyPullTime(Context context) {
        return prefs(context).getLong("strategy_pull_time", 0);
    }

    public static void updateLastStrategyPullTime(Context context) {
        put(context, "strategy_pull_time", System.currentTimeMillis());
    }

    public static long getInitTime(Context context) {
        return prefs(context).getLong("init_time", 0);
    }

    public static void setInitTime(Context context, long time) {
        put(context, "init_time", time);
    }

    /** The pre-parse pull interval in ms; the strategy gives it in minutes. */
    public static long getTcppPullInterval(Context context) {
        return prefs(context).getInt("tcpp_pull_time", 0) * 60 * 1000L;
    }

    public static void setTcppPullTime(Context context, int time) {
        put(context, "tcpp_pull_time", time);
    }

    public static long getLastTcppPullTime(Context context) {
        return prefs(context).getLong("tcpp_last_pull_time", 0);
    }

    public static void updateLastTcppPullTime(Context context) {
        put(context, "tcpp_last_pull_time", System.currentTimeMillis());
    }

    public static int getPreParseSid(Context context) {
        return prefs(context).getInt("pre_parse_sid", 0);
    }

    public static void setPkgTEnabled(Context context, boolean enabled) {
        put(context, "pkg_t", enabled);
    }

    public static void setLogPriority(Context context, int priority) {
        put(context, "log_priority", priority);
    }

    public static void setInmobiId(Context context, String id) {
        put(context, "inmobi_id", id);
    }

    public static void setTcppCacheTime(Context context, long time) {
        put(context, "tcpp_cache_time", time);
    }

    public static void setAllowC(Context context, boolean allow) {
        put(context, "allow_c", allow);
    }

    public static void setAllowT(Context context, boolean allow) {
        put(context, "allow_t", allow);
    }

    public static void setAllowS(Context context, boolean allow) {
        put(context, "allow_s", allow);
    }

    public static void setNuInterval(Context context, long interval) {
        put(context, "nu_interval", interval);
    }

    public static void setItwd(Context context, boolean itwd) {
        put(context, "itwd", itwd);
    }

    public static void setPriorityBrowsers(Context context, String browsers) {
        put(context, "priority_browsers", browsers);
    }

    public static void setPk(Context context, String pk) {
        put(context, "pk", pk);
    }

    public static void setExg(Context context, String exg) {
        put(context, "exg", exg);
    }
}
