package com.leo.leoadlib.ad;

import android.content.Context;

/**
 * The controller of native ads (ad type 5).
 */
public class LeoAdNative extends LeoAd {

    LeoAdNative(Context context, String placementId) {
        // Always ad type 5, so the base class builds a NativeRequestBuilder.
        super(context, placementId, 5);
    }
}
