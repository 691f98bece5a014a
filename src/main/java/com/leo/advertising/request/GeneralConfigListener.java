/*
 * Success callback for the common-config request. It reads three ad intervals given in hours and
 * converts each to milliseconds, or -1 when the value is missing or negative. It stores them,
 * along with three on/off switches that default to 1, in Prefs. A null response saves nothing.
 */
package com.leo.advertising.request;

import com.android.volley.Response;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.db.StoreHolder;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;

import org.json.JSONObject;

final class GeneralConfigListener implements Response.Listener {
    final AdRequestManager manager;

    GeneralConfigListener(AdRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(Object data) {
        JSONObject jo = (JSONObject) data;
        if (jo != null) {
            Logger.info("AdRequestManager", "通用配置：" + jo.toString());
            // A missing or non-numeric value gives the fallback -1.
            double booster_native_lock_ad_interval = jo.optDouble("booster_native_lock_ad_interval", -1);
            long nativeLockAdInterval = -1;

            // configured in hours, stored in milliseconds
            if (!(booster_native_lock_ad_interval < 0)) {
                // For example, 0.5 hours becomes 0.5*60*60*1000 = 1,800,000 ms. Zero stays 0, and
                // the cast drops any fraction of a millisecond.
                nativeLockAdInterval = (long) (booster_native_lock_ad_interval * 60 * 60 * 1000);
            }

            AdLogger.log("native ad", "save screen lock native ad interval:" + nativeLockAdInterval);
            // -1 is stored as-is for a missing or negative value, not skipped.
            Prefs.putLong("vidmate_native_lock_ad_interval", nativeLockAdInterval);

            double booster_native_desk_ad_interval = jo.optDouble("booster_native_desk_ad_interval", -1);
            long nativeDeskAdInterval = -1;

            if (!(booster_native_desk_ad_interval < 0)) {
                nativeDeskAdInterval = (long) (booster_native_desk_ad_interval * 60 * 60 * 1000);
            }

            AdLogger.log("native ad", "save full screen native ad interval:" + nativeDeskAdInterval);
            Prefs.putLong("vidmate_native_desk_ad_interval", nativeDeskAdInterval);

            double booster_inform_ad_interval = jo.optDouble("booster_inform_ad_interval", -1);
            long informAdInterval = -1;

            if (!(booster_inform_ad_interval < 0)) {
                informAdInterval = (long) (booster_inform_ad_interval * 60 * 60 * 1000);
            }

            AdLogger.log("native ad", "save notification native ad interval:" + informAdInterval);
            Prefs.putLong("vidmate_inform_ad_interval", informAdInterval);

            int fullScreenSwitch = jo.optInt("native_fullscreen", 1);
            // The StoreHolder result is unused; the switch is written through the static Prefs
            // method.
            StoreHolder.getInstance();
            Prefs.putInt("native_fullscreen", fullScreenSwitch);

            int halfScreenSwitch = jo.optInt("native_halfscreen", 1);
            StoreHolder.getInstance();
            Prefs.putInt("native_halfscreen", halfScreenSwitch);

            int informSwitch = jo.optInt("notification", 1);
            StoreHolder.getInstance();
            Prefs.putInt("notification", informSwitch);
        }
    }
}
