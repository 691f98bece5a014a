/*
 * Turns a bid response into an interstitial campaign: an image URL, its size, a display time read
 * from "adtm", click data and impression trackers. Only the first bid of the first seatbid is
 * read. Shared fields go into the Campaign base, the "link" object goes through
 * Campaign.parseLinkObject, and impression trackers are appended to the campaign's callback lists.
 * A response that is absent, not ok, empty or malformed gives null, not an exception.
 */
package com.leo.leoadlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialCampaign extends Campaign {

    private String adUrl;

    private int adWidth;

    private int adHeight;

    private int adTime;

    public InterstitialCampaign() {

    }

    /**
     * A returned campaign always has status_ok true and adType 2. A response with "ok" false or
     * with no bids returns null, not a campaign with status_ok false. Missing numeric keys such as
     * "adtm" become 0 through optInt, so a caller sees adTime 0 rather than an error.
     */
    public static InterstitialCampaign parseJsonObject(JSONObject res) {
        InterstitialCampaign campaign = null;
        if (res != null) {
            try {
                InterstitialCampaign result = new InterstitialCampaign();
                if (res.getBoolean("ok")) {
                    result.status_ok = true;
                    result.adType = 2;
                    JSONObject resultObject = res.getJSONObject("result");
                    JSONArray seatBidArray = resultObject.getJSONArray("seatbid");
                    if (seatBidArray != null && seatBidArray.length() > 0) {
                        JSONArray bidArray = seatBidArray.getJSONObject(0).getJSONArray("bid");
                        if (bidArray != null && bidArray.length() > 0) {
                            JSONObject bidObject = bidArray.getJSONObject(0);
                            result.clickType = bidObject.optInt("adct");
                            result.adId = bidObject.optString("adid");
                            result.adUrl = bidObject.optString("adi");
                            result.adWidth = bidObject.optInt("adw");
                            result.adHeight = bidObject.optInt("adh");
                            result.adTime = bidObject.optInt("adtm");
                            parseLinkObject(result, bidObject.optJSONObject("link"));
                            JSONArray impArray = bidObject.optJSONArray("imptracker");
                            if (impArray != null) {
                                int length = impArray.length();
                                for (int i = 0; i < length; i++) {
                                    result.getCallback().impTrackers.add(impArray.getString(i));
                                }
                            }
                            // This is set last, so an exception while copying trackers makes the
                            // method return null.
                            campaign = result;
                        }
                    }
                }
            } catch (Exception e) {
                // malformed response: no campaign
            }
        }
        return campaign;
    }

    public String getAdUrl() {
        return this.adUrl;
    }

    public int getAdWidth() {
        return this.adWidth;
    }

    public int getAdHeight() {
        return this.adHeight;
    }

    public int getAdTime() {
        return this.adTime;
    }
}
