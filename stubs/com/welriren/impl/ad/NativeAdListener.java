/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.ad;

import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntNative;

/**
 * Forwards every callback to the caller's listener, replacing the load result with the wrapped
 * native ad.
 */
final class NativeAdListener implements IAdListener {

    private final IAdListener listener;
    private final MntNative ad;

    NativeAdListener(IAdListener listener, MntNative ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void onAdLoadFinish(Object object) {
        listener.onAdLoadFinish(ad);
    }

    @Override
    public void onAdError(AdError error) {
        listener.onAdError(error);
    }

    @Override
    public void onAdShowed() {
        listener.onAdShowed();
    }

    @Override
    public void onAdClosed() {
        listener.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }
}
