/*
 * Adapts the caller's listener for one rectangle banner: load-finish reports that banner instead
 * of the object passed in, and all other callbacks are forwarded as they are.
 */
package com.welriren.impl.ad;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntRectangleBanner;

final class RectangleBannerAdListener implements IAdListener {

    private IAdListener listener;
    private MntRectangleBanner banner;

    RectangleBannerAdListener(IAdListener listener, MntRectangleBanner banner) {
        this.listener = listener;
        this.banner = banner;
    }

    @Override
    public final void onAdLoadFinish(Object object) {
        // The incoming object is ignored. A null caller listener throws NullPointerException here
        // and in every other callback.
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
