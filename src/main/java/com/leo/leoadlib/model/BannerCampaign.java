/*
 * Turns a JSON bid response into a banner campaign that holds an image URL, its width and height,
 * click data and impression tracker URLs. parseJsonObject reads only the first bid of the first
 * seatbid and copies the shared fields into the Campaign base. It hands the "link" object to
 * Campaign.parseLinkObject, then appends impression trackers to the campaign's own callback lists.
 * It returns null instead of throwing when the response is absent, not ok, empty or malformed.
 */
package com.leo.leoadlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerCampaign extends Campaign {

    private String adUrl;
    private int adWidth;
    private int adHeight;

    public BannerCampaign() {

    }

    /**
     * A campaign comes back only when "ok" is true and both arrays are non-empty. A missing "ok",
     * "result" or "seatbid" key throws inside the try and also gives null. For example,
     * {"ok":false} gives null. A first bid without "adw" still gives a campaign, with width 0,
     * because optInt defaults to 0.
     */
    public static BannerCampaign parseJsonObject(JSONObject res) {
        BannerCampaign campaign = null;
        if (res != null) {
            try {
                BannerCampaign result = new BannerCampaign();
                if (res.getBoolean("ok")) {
                    result.status_ok = true;
                    result.adType = 1;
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
                            parseLinkObject(result, bidObject.optJSONObject("link"));
                            JSONArray impArray = bidObject.optJSONArray("imptracker");
                            if (impArray != null) {
                                int length = impArray.length();
                                for (int i = 0; i < length; i++) {
                                    result.getCallback().impTrackers.add(impArray.getString(i));
                                }
                            }
                            // This is assigned only after the trackers are read, so an exception
                            // while reading them returns null instead of a half-filled campaign.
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
}
