/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One offer of the offers reply. */
public class Ad {

    private final JSONObject json;

    public Ad(JSONObject json) {
        this.json = json;
    }

    public String getCampId() {
        return json.optString("camp_id");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getIcon() {
        return json.optString("icon");
    }

    /** The creative URLs of one size, such as "1200x627". */
    public List<String> getCreatives(String size) {
        List<String> urls = new ArrayList<>();
        JSONObject creatives = json.optJSONObject("creatives");
        JSONArray list = creatives == null ? null : creatives.optJSONArray(size);
        for (int i = 0; list != null && i < list.length(); i++) {
            urls.add(list.optString(i));
        }
        return urls;
    }

    public String getInstalls() {
        return json.optString("installs");
    }

    public String getSize() {
        return json.optString("size");
    }

    public float getRate() {
        return (float) json.optDouble("rate", 0);
    }

    public float getStoreRating() {
        return (float) json.optDouble("store_rating", 0);
    }

    public String getClickUrl() {
        return json.optString("click_url");
    }

    public String getImpressionUrl() {
        return json.optString("imp_url");
    }
}
