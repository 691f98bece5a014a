package com.leo.platformlib.business.request.engine.yarhmobi;

import com.cloudtech.ads.core.CTNative;

/**
 * Hands a preload result to its ad: a success fills the ad, a failure goes to the cache's
 * callback.
 */
class YeahmobiPreloadListener extends YeahmobiEventListener {

    final YeahmobiPreloadNativeAd nativeAd;

    YeahmobiPreloadListener(YeahmobiPreloadNativeAd ad) {
        nativeAd = ad;
    }

    @Override
    public void onAdviewGotAdSucceed(CTNative ctNative) {
        // A success goes straight to the ad, without the parent's handling.
        nativeAd.onLoadSuccess(ctNative);
    }

    @Override
    public void onAdviewGotAdFail(CTNative ctNative) {
        // The parent's handling runs first, then the cache hears the message. A null ad gives an
        // empty message.
        super.onAdviewGotAdFail(ctNative);
        if (nativeAd.mPreloadListener != null) {
            nativeAd.mPreloadListener.onCacheError(ctNative != null ? ctNative.getErrorsMsg() : "");
        }
    }
}
