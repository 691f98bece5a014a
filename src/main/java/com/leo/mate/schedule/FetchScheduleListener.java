package com.leo.mate.schedule;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.leo.mate.util.Logger;

import org.json.JSONObject;

/**
 * Hears how a scheduled ad config fetch ended.
 */
public final class FetchScheduleListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Both outcomes are only logged.
     */
    @Override
    public void onResponse(JSONObject result) {
        Logger.info("AdConfigScheduleJob", "ad config fetched: " + result);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null message prints as "null".
        Logger.info("AdConfigScheduleJob", "ad config fetch failed: " + error.getMessage());
    }
}
