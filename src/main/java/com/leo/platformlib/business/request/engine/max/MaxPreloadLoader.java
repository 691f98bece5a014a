/*
 * Runnable that starts loading the preload ad's inner native ad, passing false and the preload ad
 * itself, and does nothing when that native ad is absent.
 */
package com.leo.platformlib.business.request.engine.max;

class MaxPreloadLoader implements Runnable {

    final MaxPreloadNativeAd preloadAd;

    MaxPreloadLoader(MaxPreloadNativeAd ad) {
        this.preloadAd = ad;
    }

    @Override
    public void run() {
        if (preloadAd.mNativeAd != null) {
            preloadAd.mNativeAd.loadAd(false, preloadAd);
        }
    }
}
