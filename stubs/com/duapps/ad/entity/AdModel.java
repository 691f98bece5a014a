/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ads: {"totalCount", "pageSize", "pageIndex" (from 1), "ads": [{"id", "pkg",
 * "adKey", "preParse", "adUrl", "cacheType", "title", "desc", "icon", "image", "cta"}]}.
 */
public class AdModel {

    public List<AdData> ads = new ArrayList<>();
    public int totalCount;
    public int pageSize;
    public int pageIndex;

    public static AdModel fromJson(JSONObject json) {
        AdModel model = new AdModel();
        model.totalCount = json.optInt("totalCount");
        model.pageSize = json.optInt("pageSize");
        model.pageIndex = json.optInt("pageIndex");
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            model.ads.add(AdData.fromJson(ads.optJSONObject(i)));
        }
        return model;
    }
}
