/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;

/** The network placement of each native slot of the SDK's config. */
public final class PlacementConfig {

    private static final PlacementConfig instance = new PlacementConfig();

    public static PlacementConfig getInstance(Context context) {
        return instance;
    }

    public String getPlacementId(int pid) {
        JSONArray slots = DuAdNetwork.config.optJSONArray("native");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            if (slots.optJSONObject(i).optInt("pid") == pid) {
                return slots.optJSONObject(i).optString("placement");
            }
        }
        return "";
    }
}
