/*
 * Holds the fields every ad campaign shares and sends a server response to the subclass parser for
 * its ad type. Each subclass parser calls parseLinkObject to fill the click URL, the fallback URL
 * and the click trackers. Tracker lists live in a CallbackTrackers object created with each
 * campaign; parsers fill it and callers read it through getCallback.
 */
package com.leo.leoadlib.model;

import com.leo.leoadlib.model.request.CallbackTrackers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Campaign {

    protected String adId;
    protected int clickType;
    protected boolean status_ok;
    protected int adType;
    protected String clickUrl;
    protected String fallBackUrl;
    protected CallbackTrackers callback = new CallbackTrackers();
    protected int code;

    /**
     * These codes match the adType each parser stores: 1 banner, 2 interstitial, 3 splash, 5
     * native. Any other value, 4 included, returns null without reading res.
     */
    public static Campaign getCampaign(int adType, JSONObject res) {
        switch (adType) {
            case 1:
                return BannerCampaign.parseJsonObject(res);
            case 2:
                return InterstitialCampaign.parseJsonObject(res);
            case 3:
                return SplashScreenCampaign.parseJsonObject(res);
            case 5:
                return NativeCampaign.parseJsonObject(res);
        }
        return null;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdType() {
        return adType;
    }

    public CallbackTrackers getCallback() {
        return callback;
    }

    /**
     * With a null linkObject, clickUrl and fallBackUrl stay null. With a link object, a missing
     * key gives "" because optString returns "". The click tracker list is replaced rather than
     * added to. If a bad entry throws, the loop stops, the entries read so far are kept, and the
     * caller still returns its campaign.
     */
    public static void parseLinkObject(Campaign result, JSONObject linkObject) {
        if (linkObject != null) {
            result.clickUrl = linkObject.optString("url");
            result.fallBackUrl = linkObject.optString("fallback");
            JSONArray jsonArray = linkObject.optJSONArray("clicktracker");
            if (jsonArray != null) {
                try {
                    result.callback.clickTrackers = new ArrayList();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        result.callback.clickTrackers.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    public int getClickType() {
        return this.clickType;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getFallBackUrl() {
        return this.fallBackUrl;
    }

    public boolean getStatusOk() {
        return this.status_ok;
    }
}
