/*
 * Builds an interstitial bid request with one impression and the app, device and user objects from
 * the base class. The constructor sets impType to 2. The impression always sends a banner of 0 by
 * 0 and ignores the width and height fields.
 */
package com.leo.leoadlib.model.request;

import android.content.Context;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialRequestBuilder extends BidRequestBuilder {

    public InterstitialRequestBuilder(String serverUrl, String tagId) {
        super(serverUrl, tagId);
        this.impType = 2;
    }

    @Override
    protected JSONObject buildImpression() {
        JSONObject interstitialImpObject = new JSONObject();
        try {
            interstitialImpObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            // impType is a public field. Setting it to 5 before building sends an impression with
            // only its id, and no banner, "instl" or "tagid".
            if (impType != 5) {
                JSONObject bannerObject = new JSONObject();
                bannerObject.put("w", 0);
                bannerObject.put("h", 0);
                interstitialImpObject.put("banner", bannerObject);
                interstitialImpObject.put("instl", this.impType);
                interstitialImpObject.put("tagid", this.tagId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return interstitialImpObject;
    }

    @Override
    public JSONObject buildBidRequest(Context context) {
        JSONObject interstitialBidRequestObject = new JSONObject();
        try {
            interstitialBidRequestObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            // The impression is built first, then app, device and user, so a JSONException in an
            // earlier step skips the later keys and "tmax".
            interstitialBidRequestObject.put("imp", new JSONArray().put(buildImpression()));
            interstitialBidRequestObject.put("app", buildApp(context));
            interstitialBidRequestObject.put("device", buildDevice(context));
            interstitialBidRequestObject.put("user", buildUser(context));
            interstitialBidRequestObject.put("tmax", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return interstitialBidRequestObject;
    }
}
