/*
 * Configures the full-screen ad presenter. Requests use position 101 with the default ad id set,
 * ads render through FullScreenAdView, and one ad is preloaded. How many ads may show comes from
 * AdManager's homepage full-screen count. Each showing stores the current time under the Prefs key
 * TimedFullScreenAd also writes, so both share one latest-showing time.
 */
package com.leo.mate.ads;

import com.leo.advertising.engine.AdIdProvider;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Prefs;

public final class FullScreenAdLoader extends AdPresenter {

    @Override
    protected final AdPresenter.AdLoadStrategy getLoadStrategy() {
        return new AdPresenter.AdLoadStrategy();
    }

    @Override
    protected final AdRequest createAdRequest() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        // Differs from TimedFullScreenAd, which uses position 100.
        adRequestBuilder.setPosition(101);
        AdRequest request = adRequestBuilder.build();
        request.adIdSet = new AdIdProvider.DefaultAdIdSet();
        return request;
    }

    @Override
    protected final void configureRequest(AdRequest request) {
       
    }

    @Override
    protected final boolean isFullScreen() {
        return true;
    }

    @Override
    protected final NativeAdRenderer createRenderer() {
        return new FullScreenAdView();
    }

    @Override
    protected final int getAdCount() {
        return AdManager.getInstance().getHomepageFullscreenCount();
    }

    @Override
    protected final void onAdShowed() {
        updateLatestShowingTime();
    }

    @Override
    public final void updateLatestShowingTime() {
        Prefs.putLong("key_full_screen_ad_latest_showing_time", System.currentTimeMillis());
    }

    @Override
    protected final boolean shouldPreload() {
        return true;
    }

    @Override
    protected final int getPreloadCount() {
        return 1;
    }

}
