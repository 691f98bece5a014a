/*
 * Turns a bid response into a splash-screen campaign: an image URL, width, height and an
 * impression time read from "adtm", plus click data and impression trackers. Only the first bid of
 * the first seatbid is read. The "link" object goes to Campaign.parseLinkObject, and the
 * "imptracker" entries are appended to the campaign's callback lists. A response that is absent,
 * not ok, empty or malformed gives null instead of an exception.
 */
package com.leo.leoadlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenCampaign extends Campaign {

    private String adUrl;

    private int adWidth;

    private int adHeight;

    private int adImpressTime;

    public SplashScreenCampaign() {
        super();
    }

    /**
     * A response with "ok" false leaves campaign null, so a returned campaign always has status_ok
     * true and adType 3. A missing "adtm" gives adImpressTime 0 through optInt, and a missing
     * "adi" gives an adUrl of "".
     */
    public static SplashScreenCampaign parseJsonObject(JSONObject res) {
        SplashScreenCampaign campaign = null;
        if (res != null) {
            try {
                SplashScreenCampaign result = new SplashScreenCampaign();
                if (res.getBoolean("ok")) {
                    result.status_ok = true;
                    result.adType = 3;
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
                            result.adImpressTime = bidObject.optInt("adtm");
                            parseLinkObject(result, bidObject.optJSONObject("link"));
                            JSONArray impArray = bidObject.optJSONArray("imptracker");
                            if (impArray != null) {
                                int length = impArray.length();
                                for (int i = 0; i < length; i++) {
                                    result.getCallback().impTrackers.add(impArray.getString(i));
                                }
                            }
                            // This is assigned last, so a failure while reading trackers returns
                            // null rather than a partial campaign.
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

    public int getAdImpressTime() {
        return this.adImpressTime;
    }
}
