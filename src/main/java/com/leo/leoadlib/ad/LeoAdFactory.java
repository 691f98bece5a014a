package com.leo.leoadlib.ad;

import android.content.Context;

import com.leo.leoadlib.MaxSdk;

public class LeoAdFactory {

    /**
     * Starts the SDK on first use, then returns the controller of the given ad type: a LeoAdNative
     * for native ads (5), else a LeoAd.
     */
    public static LeoAd newAdController(Context context, String appId, String placementId, int adType) {
        // The app id fills both of init's id arguments.
        MaxSdk.init(context, appId, appId);
        if (adType == 5) {
            return new LeoAdNative(context, placementId);
        }
        return new LeoAd(context, placementId, adType);
    }
}
