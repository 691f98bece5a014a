/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls. Ads come from standin.AdInventory ("baidu", the engine that uses it); with none the
 * loader answers onError with AdError.NO_FILL.
 */
package com.duapps.ad;

import android.view.View;

import com.duapps.ad.entity.nativead.NativeAd;

import standin.StandInAd;

/** A loaded native ad of NativeAdLoader. */
class StandInNativeAd implements NativeAd {

    private final StandInAd ad;

    StandInNativeAd(StandInAd ad) {
        this.ad = ad;
    }

    @Override
    public void setAdListener(AdListener listener) {
    }

    @Override
    public void bindView(View container) {
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void load() {
    }

    @Override
    public void show() {
    }

    @Override
    public String getTitle() {
        return ad.title;
    }

    @Override
    public String getDescription() {
        return ad.body;
    }

    @Override
    public String getIconUrl() {
        return ad.iconUrl;
    }

    @Override
    public String getCoverUrl() {
        return ad.imageUrl;
    }

    @Override
    public String getButtonText() {
        return ad.callToAction;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public String getSource() {
        // the network the ad came from; the stand-in mediates Facebook's alone
        return "fb";
    }

    @Override
    public Object getData() {
        return ad;
    }
}
