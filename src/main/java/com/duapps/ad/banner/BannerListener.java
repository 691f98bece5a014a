/*
 * Forwards ad pause and resume callbacks to the banner's handler as codes 6 and 7, so the switch
 * stops and restarts on its looper. A resume after the banner was closed does nothing.
 */
package com.duapps.ad.banner;

import android.os.Message;

import com.duapps.ad.AdCallback;

final class BannerListener implements AdCallback {
    final BannerAdView adView;

    BannerListener(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onAdPause() {
        Message message = Message.obtain();
        message.what = 6;
        adView.handler.sendMessage(message);
    }

    @Override
    public final void onAdResume() {
        Message message = Message.obtain();
        message.what = 7;
        adView.handler.sendMessage(message);
    }
}
