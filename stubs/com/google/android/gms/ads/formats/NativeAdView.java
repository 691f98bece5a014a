/*
 * Stand-in for Google Play services ads (not served by a registry): only the members the code
 * calls, under the names it calls them by. Ads come from standin.AdInventory ("admob"); with none
 * the loader answers onAdFailedToLoad(3), no fill.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds an ad's layout; its asset views open the ad when clicked. */
public class NativeAdView extends FrameLayout {

    final List<View> assets = new ArrayList<>();

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        assets.add(view);
    }

    public void setBodyView(View view) {
        assets.add(view);
    }

    public void setCallToActionView(View view) {
        assets.add(view);
    }

    public void setImageView(View view) {
        assets.add(view);
    }

    /**
     * Only clicks are wired here, where the real view also records the ad's impression.
     */
    public void setNativeAd(final NativeAd ad) {
        for (View view : assets) {
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ad.click();
                    }
                });
            }
        }
    }
}
