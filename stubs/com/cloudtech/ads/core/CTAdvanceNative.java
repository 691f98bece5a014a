/*
 * Stand-in for the CloudTech ad SDK (not served by a registry): only the members the code calls.
 * Ads come from standin.AdInventory ("yeahmobi", the engine that uses it); with none the SDK
 * answers onAdviewGotAdFail.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandInAd;

/** A loaded native ad: its texts, and the view that goes into the app's ad container. */
public class CTAdvanceNative extends CTNative {

    private final StandInAd ad;
    private final CTAdEventListener listener;

    CTAdvanceNative(Context context, StandInAd ad, CTAdEventListener listener) {
        super(context, null);
        this.ad = ad;
        this.listener = listener;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.body;
    }

    public String getButtonStr() {
        return ad.callToAction;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getImageUrl() {
        return ad.imageUrl;
    }

    public boolean isLoaded() {
        return true;
    }

    /** Puts the app's ad layout into this ad container, which the app then adds to its own view. */
    public void addADLayoutToADContainer(ViewGroup layout) {
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        addView(layout);
    }

    public void registeADClickArea(ViewGroup area) {
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdviewClicked(CTAdvanceNative.this);
            }
        });
    }
}
