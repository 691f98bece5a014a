/*
 * Adapts the caller's listener for one banner: load-finish reports the banner itself instead of
 * the object passed in, and every other callback is forwarded unchanged.
 */
package com.welriren.impl.ad;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntBanner;

final class BannerAdListener implements IAdListener {

    private IAdListener listener;
    private MntBanner banner;

    BannerAdListener(IAdListener listener, MntBanner banner) {
        this.listener = listener;
        this.banner = banner;
    }

    @Override
    public final void onAdLoadFinish(Object object) {
        // The incoming object is ignored. A null caller listener throws NullPointerException here
        // and in each other callback.
        listener.onAdLoadFinish(banner);
    }

    @Override
    public final void onAdError(AdError error) {
        listener.onAdError(error);
    }

    @Override
    public final void onAdShowed() {
        listener.onAdShowed();
    }

    @Override
    public final void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }
}
