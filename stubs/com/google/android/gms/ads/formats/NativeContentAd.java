/*
 * Stand-in for Google Play services ads (not served by a registry): only the members the code
 * calls, under the names it calls them by. Ads come from standin.AdInventory ("admob"); with none
 * the loader answers onAdFailedToLoad(3), no fill.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import standin.StandInAd;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(StandInAd ad, Image logo, Image image, AdListener listener) {
        super(ad, logo, image, listener);
    }

    public Image getLogo() {
        return icon;
    }

    /**
     * Always empty here, unlike the real ad, which gives the advertiser name.
     */
    public CharSequence getAdvertiser() {
        return "";
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
