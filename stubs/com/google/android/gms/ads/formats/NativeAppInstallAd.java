/*
 * Stand-in for Google Play services ads (not served by a registry): only the members the code
 * calls, under the names it calls them by. Ads come from standin.AdInventory ("admob"); with none
 * the loader answers onAdFailedToLoad(3), no fill.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import standin.StandInAd;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(StandInAd ad, Image icon, Image image, AdListener listener) {
        super(ad, icon, image, listener);
    }

    public Image getIcon() {
        return icon;
    }

    /**
     * Always empty in this stub, where the real ad returns the served price.
     */
    public CharSequence getPrice() {
        return "";
    }

    public CharSequence getStore() {
        return "";
    }

    public Double getStarRating() {
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
