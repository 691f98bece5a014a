/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

import org.json.JSONException;
import org.json.JSONObject;

/** What a stats record says of one ad. */
public class AdStatsData {

    private final AdData data;
    private boolean preParse;

    public AdStatsData(AdData data) {
        this.data = data;
    }

    public void setPreParse(boolean preParse) {
        this.preParse = preParse;
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("id", data.id).put("pkg", data.pkg).put("preParse", preParse);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
