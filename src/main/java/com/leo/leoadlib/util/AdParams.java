package com.leo.leoadlib.util;

import android.content.Context;

import com.leo.leoadlib.model.request.NativeRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdParams {

    /**
     * The app, device and user sections of a bid request, as a native request sends them.
     */
    public static JSONObject buildFetchParam(Context context) throws JSONException {
        // No URL or tag id is passed, as only the shared app, device and user sections are built.
        return new NativeRequestBuilder(null, null).buildBidRequest(context);
    }
}
