/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.offer;

import com.welriren.Ad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers reply: {"cache_time": ms, "offers": [{"camp_id", "name", "description", "icon",
 * "creatives": {"1200x627": [url]}, "installs", "size", "rate", "store_rating", "click_url",
 * "imp_url"}]}.
 */
public class OfferResponse {

    public final List<Ad> offers = new ArrayList<>();
    public long cacheTime;
    public final long loadTime;

    public OfferResponse(String json, long time) {
        loadTime = time;
        try {
            JSONObject reply = new JSONObject(json);
            cacheTime = reply.optLong("cache_time", 0);
            JSONArray list = reply.optJSONArray("offers");
            for (int i = 0; list != null && i < list.length(); i++) {
                offers.add(new Ad(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            offers.clear();
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime >= cacheTime;
    }

    /** The reply of a server that gave none: no offers. */
    public static String getDefaultJson() {
        return "{\"cache_time\": 0, \"offers\": []}";
    }
}
