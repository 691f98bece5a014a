package com.duapps.ad.banner;

import android.os.Message;

import com.duapps.ad.AdCallback;

/**
 * Passes pause and resume to the banner's handler as message codes 6 and 7.
 */
final class BannerListener implements AdCallback {
    final BannerAdView adView;

    BannerListener(BannerAdView bannerAdView) {
        adView = bannerAdView;
    }

    @Override
    public final void onAdPause() {
        Message obtain = Message.obtain();
        obtain.what = 6;
        adView.handler.sendMessage(obtain);
    }

    @Override
    public final void onAdResume() {
        Message obtain = Message.obtain();
        obtain.what = 7;
        adView.handler.sendMessage(obtain);
    }
}
