/*
 * Builds a native bid request. Its impression lists five required assets: title, icon image, large
 * image, description text and call-to-action text. NativeCampaign.parseElementJson later switches
 * on each asset id to place the returned value, so this request and that parser must stay in step.
 * The constructor sets impType 5, and the app, device and user objects come from
 * BidRequestBuilder.
 */
package com.leo.leoadlib.model.request;

import android.content.Context;

import com.leo.leoadlib.Constants;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeRequestBuilder extends BidRequestBuilder {

    public NativeRequestBuilder(String serverUrl, String tagId) {
        super(serverUrl, tagId);
        this.impType = 5;
    }

    @Override
    protected JSONObject buildImpression() {
        JSONObject nativeImpObject = new JSONObject();
        try {
            nativeImpObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            // "instl" and "tagid" are always sent, so they survive even when the native block
            // below is skipped.
            nativeImpObject.put("instl", this.impType);
            nativeImpObject.put("tagid", this.tagId);
            // The native block is added only while impType is 5. Changing that public field leaves
            // an impression with only id, instl and tagid, and no assets for the response to fill.
            if (this.impType == 5) {
                JSONObject nativeJSON = new JSONObject();
                nativeJSON.put("ver", Constants.protocolVersion);
                nativeJSON.put("layout", 6);
                nativeJSON.put("adunit", 4);
                JSONObject titleJSON = new JSONObject().put("len", 0);
                JSONArray assetArray = new JSONArray();
                JSONObject titleJsObject = new JSONObject();
                // Asset ids 1 to 5 must match the cases in NativeCampaign.parseElementJson.
                // Changing one here without changing it there leaves that field empty.
                titleJsObject.put("id", 1);
                titleJsObject.put("required", 1);
                titleJsObject.put("title", titleJSON);
                assetArray.put(titleJsObject);
                JSONObject iconJsObject = new JSONObject();
                iconJsObject.put("id", 2);
                iconJsObject.put("required", 1);
                // The two image assets differ only in id and in their "type" value, 1 here and 3
                // in the next one. The response parser tells them apart by id alone.
                iconJsObject.put("img", new JSONObject().put("type", 1));
                assetArray.put(iconJsObject);
                JSONObject bigJsObject = new JSONObject();
                bigJsObject.put("id", 3);
                bigJsObject.put("required", 1);
                bigJsObject.put("img", new JSONObject().put("type", 3));
                assetArray.put(bigJsObject);
                JSONObject descJsObject = new JSONObject();
                descJsObject.put("id", 4);
                descJsObject.put("required", 1);
                // Description and call-to-action both use a data object and differ in "type", 2
                // here and 12 in the next one. The parser again separates them only by id, 4
                // versus 5.
                descJsObject.put("data", new JSONObject().put("type", 2).put("len", 0));
                assetArray.put(descJsObject);
                JSONObject ctaJsObject = new JSONObject();
                ctaJsObject.put("id", 5);
                ctaJsObject.put("required", 1);
                ctaJsObject.put("data", new JSONObject().put("type", 12).put("len", 0));
                assetArray.put(ctaJsObject);
                // The assets array is attached only after all five entries are added. A
                // JSONException partway through leaves the impression without any "native" object.
                nativeJSON.put("assets", assetArray);
                nativeImpObject.put("native", nativeJSON);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nativeImpObject;
    }

    @Override
    public JSONObject buildBidRequest(Context context) {
        JSONObject nativeBidRequestObject = new JSONObject();
        try {
            nativeBidRequestObject.put("id", UUID.randomUUID().toString().replace("-", ""));
            // Only one impression is sent, and the campaign parsers likewise read only the first
            // bid of the first seatbid.
            nativeBidRequestObject.put("imp", new JSONArray().put(buildImpression()));
            nativeBidRequestObject.put("app", buildApp(context));
            nativeBidRequestObject.put("device", buildDevice(context));
            nativeBidRequestObject.put("user", buildUser(context));
            nativeBidRequestObject.put("tmax", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nativeBidRequestObject;
    }
}
