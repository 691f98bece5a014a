/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.entity;

import org.json.JSONObject;

/** One ad of a list the SDK's server sends. */
public class AdData {

    public long id;
    public String pkg;
    public String adKey;
    public int preParse;
    public String adUrl;
    public int cacheType;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String buttonText;

    public static AdData fromJson(JSONObject json) {
        AdData data = new AdData();
        data.id = json.optLong("id");
        data.pkg = json.optString("pkg");
        data.adKey = json.optString("adKey");
        data.preParse = json.optInt("preParse");
        data.adUrl = json.optString("adUrl");
        data.cacheType = json.optInt("cacheType");
        data.title = json.optString("title");
        data.description = json.optString("desc");
        data.iconUrl = json.optString("icon");
        data.imageUrl = json.optString("image");
        data.buttonText = json.optString("cta");
        return data;
    }
}
