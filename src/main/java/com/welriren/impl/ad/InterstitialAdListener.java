/*
 * Adapts the caller's listener for one interstitial: load-finish reports the interstitial itself
 * instead of the object passed in, and all other callbacks are forwarded as they are.
 */
package com.welriren.impl.ad;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntInterstitial;

final class InterstitialAdListener implements IAdListener {

    private IAdListener listener;
    private MntInterstitial interstitial;

    InterstitialAdListener(IAdListener listener, MntInterstitial interstitial) {
        this.listener = listener;
        this.interstitial = interstitial;
    }

    @Override
    public final void onAdLoadFinish(Object object) {
        // The incoming object is ignored. A null caller listener throws NullPointerException here
        // and in each of the other callbacks.
        listener.onAdLoadFinish(interstitial);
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
