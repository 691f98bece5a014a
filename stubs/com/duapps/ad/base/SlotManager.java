/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;

import java.util.HashSet;

/** The placements of the SDK's config. */
public final class SlotManager {

    private static final SlotManager instance = new SlotManager();

    public static SlotManager getInstance(Context context) {
        return instance;
    }

    public static String getAppKey(Context context) {
        return DuAdNetwork.config.optString("appkey");
    }

    public HashSet<Integer> getSlotIds() {
        HashSet<Integer> ids = new HashSet<>();
        for (String kind : new String[]{"native", "offerwall"}) {
            JSONArray slots = DuAdNetwork.config.optJSONArray(kind);
            for (int i = 0; slots != null && i < slots.length(); i++) {
                ids.add(slots.optJSONObject(i).optInt("pid"));
            }
        }
        return ids;
    }
}
