/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import com.duapps.ad.cache.DownloadObserverManager;
import com.duapps.ad.cache.strategy.StrategyPuller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's start: keeps the placements of its config, {"appkey", "native": [{"pid",
 * "placement"}], "offerwall": [{"pid"}]}, then pulls the slot strategy and watches downloads.
 */
public final class DuAdNetwork {

    static JSONObject config = new JSONObject();

    public static void init(Context context, String configJson) {
        try {
            config = new JSONObject(configJson);
        } catch (JSONException e) {
            LogHelper.debug("DuAdNetwork", "bad config: " + e.getMessage());
        }
        new StrategyPuller(context.getApplicationContext()).schedule();
        DownloadObserverManager.getInstance(context).registerObserver();
    }
}
