/*
 * Turns a native-ad bid response into a campaign with a title, description, icon URL, preview
 * image URL, call-to-action text and several tracker lists. parseJsonObject reads the first bid of
 * the first seatbid and passes each entry of its "native" assets array to parseElementJson, keyed
 * by the asset id. It then fills the click data through Campaign.parseLinkObject, and the
 * impression and JavaScript trackers into the campaign's CallbackTrackers. Any exception along the
 * way throws the whole campaign away and returns null.
 */
package com.leo.leoadlib.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeCampaign extends Campaign {

    /**
     * The text fields start as "", so a missing asset leaves an empty string. Only cta starts as
     * null, so a response without asset 5 makes getCta return null.
     */
    private String title = "";
    private String description = "";
    private String iconUrl = "";
    private String previewUrl = "";
    private String cta = null;
    private String packageName = "";

    public NativeCampaign() {

    }

    // asset ids are the ones requested by NativeRequestBuilder
    private static void parseElementJson(NativeCampaign campaign, JSONObject asset, int assetId) {
        JSONObject obj;
        // Each id picks both the key to read and the field to write. Ids 2 and 3 both read "img"
        // but fill iconUrl and previewUrl. If an asset lacks its expected key, the field is left
        // unchanged, and unknown ids are skipped. For example, {"id":4,"data":{"value":"Fast"}}
        // sets description to "Fast".
        switch (assetId) {
            case 1:
                obj = asset.optJSONObject("title");
                if (obj != null) {
                    campaign.title = obj.optString("text");
                    return;
                }
                return;
            case 2:
                obj = asset.optJSONObject("img");
                if (obj != null) {
                    campaign.iconUrl = obj.optString("url");
                    return;
                }
                return;
            case 3:
                obj = asset.optJSONObject("img");
                if (obj != null) {
                    campaign.previewUrl = obj.optString("url");
                    return;
                }
                return;
            case 4:
                obj = asset.optJSONObject("data");
                if (obj != null) {
                    campaign.description = obj.optString("value");
                    return;
                }
                return;
            case 5:
                obj = asset.optJSONObject("data");
                if (obj != null) {
                    campaign.cta = obj.optString("value");
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns null when "ok" is false or either array is empty. "native" and "assets" are read
     * with getJSONObject and getJSONArray, so a bid lacking either one throws and gives null. An
     * asset without an integer "id" does the same.
     */
    public static NativeCampaign parseJsonObject(JSONObject res) {
        if (res != null) {
            try {
                NativeCampaign nativeCampaign = new NativeCampaign();
                if (res.getBoolean("ok")) {
                    nativeCampaign.status_ok = true;
                    nativeCampaign.adType = 5;
                    JSONObject result = res.getJSONObject("result");
                    JSONArray jsonArray = result.getJSONArray("seatbid");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return null;
                    }
                    jsonArray = jsonArray.getJSONObject(0).getJSONArray("bid");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        return null;
                    }
                    JSONObject bidObject = jsonArray.getJSONObject(0);
                    nativeCampaign.clickType = bidObject.optInt("adct");
                    nativeCampaign.adId = bidObject.optString("adid");
                    JSONObject nativeObject = bidObject.getJSONObject("native");
                    if (nativeObject == null) {
                        return null;
                    }
                    JSONArray assetsArray = nativeObject.getJSONArray("assets");
                    int assetCount = assetsArray.length();
                    for (int i = 0; i < assetCount; i++) {
                        JSONObject assetObject = assetsArray.getJSONObject(i);
                        // Assets are applied in array order, so when the same id appears twice,
                        // the later value wins.
                        parseElementJson(nativeCampaign, assetObject, assetObject.getInt("id"));
                    }
                    parseLinkObject(nativeCampaign, bidObject.optJSONObject("link"));
                    JSONArray imptrackers = bidObject.optJSONArray("imptracker");
                    if (imptrackers != null) {
                        int length = imptrackers.length();
                        for (int i = 0; i < length; i++) {
                            nativeCampaign.callback.impTrackers.add(imptrackers.getString(i));
                        }
                    }
                    // "jstracker" itself is optional. When it is present, both its "imptracker"
                    // and "clicktracker" arrays are required, and a missing one throws, so the
                    // whole campaign becomes null. "common" may be absent and then becomes "".
                    JSONObject jsTrackerObject = bidObject.optJSONObject("jstracker");
                    JSONArray array;
                    int size;
                    if (jsTrackerObject != null) {
                        array = jsTrackerObject.getJSONArray("imptracker");
                        size = array.length();
                        for (int j = 0; j < size; j++) {
                            nativeCampaign.callback.jsImpTrackers.add(array.getString(j));
                        }
                        array = jsTrackerObject.getJSONArray("clicktracker");
                        size = array.length();
                        for (int j = 0; j < size; j++) {
                            nativeCampaign.callback.jsClickTrackers.add(array.getString(j));
                        }
                        nativeCampaign.callback.jsCommon = jsTrackerObject.optString("common");
                    }
                    return nativeCampaign;
                }
                // Reached when "ok" is false, so no partly filled campaign with status_ok false is
                // ever returned.
                return null;
            } catch (Exception e) {
                // malformed response: no campaign
            }
        }
        return null;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getCta() {
        return this.cta;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getPackageName() {
        return this.packageName;
    }
}
