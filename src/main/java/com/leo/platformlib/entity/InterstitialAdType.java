package com.leo.platformlib.entity;

import android.content.Context;

/**
 * An interstitial load, shown over the caller's Activity.
 */
public class InterstitialAdType extends AdTypeObject {

    private final Context context;

    public InterstitialAdType(Context context) {
        // Pass an Activity, since the interstitial shows over it.
        this.context = context;
        requestAdType = 2;
    }

    public Context getContext() {
        return context;
    }
}
