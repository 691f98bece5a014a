/*
 * Builds a banner bid request: one impression carrying the slot width and height, plus the app,
 * device and user objects from the base class. The constructor fixes impType at 1, and it is sent
 * as "instl". The public width and height fields must be set before building, or both are sent as
 * 0.
 */
package com.leo.leoadlib.model.request;

import android.content.Context;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerRequestBuilder extends BidRequestBuilder {

    public BannerRequestBuilder(String serverUrl, String tagId) {
        super(serverUrl, tagId);
        this.impType = 1;
    }

    @Override
    protected JSONObject buildImpression() {
        JSONObject bannerImpObject = new JSONObject();
        try {
            // Removing the dashes from a random UUID gives a 32-character hex id, so each
            // impression gets a fresh id.
            bannerImpObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            JSONObject bannerObject = new JSONObject();
            bannerObject.put("w", this.width);
            bannerObject.put("h", this.height);
            bannerImpObject.put("banner", bannerObject);
            bannerImpObject.put("instl", this.impType);
            bannerImpObject.put("tagid", this.tagId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerImpObject;
    }

    @Override
    public JSONObject buildBidRequest(Context context) {
        JSONObject bannerBidRequestObject = new JSONObject();
        try {
            bannerBidRequestObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            // The imp array always holds exactly one impression, and it is built before the app,
            // device and user objects.
            bannerBidRequestObject.put("imp", new JSONArray().put(buildImpression()));
            bannerBidRequestObject.put("app", buildApp(context));
            bannerBidRequestObject.put("device", buildDevice(context));
            bannerBidRequestObject.put("user", buildUser(context));
            // A JSONException in any earlier put is printed and skips the keys after it, so the
            // request can come back without "tmax" or later objects.
            bannerBidRequestObject.put("tmax", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bannerBidRequestObject;
    }
}
