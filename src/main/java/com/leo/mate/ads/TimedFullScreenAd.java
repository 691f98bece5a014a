/*
 * Configures the in-article ad presenter that DetailActivity creates per slot. Requests use
 * position 100 with the default ad id set, the presenter is not full screen, and ads render
 * through DetailAdView. Spacing comes from AppConstants.FULLSCREEN_AD_INTERVAL, and the allowed
 * count comes from AdManager's content-page setting. Showing an ad writes the current time to the
 * same Prefs key as FullScreenAdLoader.
 */
package com.leo.mate.ads;

import com.leo.advertising.engine.AdIdProvider;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.framework.app.AppConstants;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;

public final class TimedFullScreenAd extends AdPresenter {

    @Override
    protected final AdPresenter.AdLoadStrategy getLoadStrategy() {
        return new AdPresenter.AdLoadStrategy();
    }

    @Override
    protected final AdRequest createAdRequest() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.setPosition(100);
        AdRequest request = adRequestBuilder.build();
        request.adIdSet = new AdIdProvider.DefaultAdIdSet();
        return request;
    }

    @Override
    protected final void configureRequest(AdRequest request) {

    }

    @Override
    protected final boolean isFullScreen() {
        return false;
    }

    @Override
    protected final NativeAdRenderer createRenderer() {
        return new DetailAdView();
    }

    @Override
    protected final long getAdInterval() {
        return AppConstants.FULLSCREEN_AD_INTERVAL;
    }

    @Override
    protected final int getAdCount() {
        // Read from AdManager and logged on each call rather than cached.
        int config = AdManager.getInstance().getContentpageCount();
        Logger.info(tag, "config : " + config);
        return config;
    }

    @Override
    protected final void onAdShowed() {
        updateLatestShowingTime();
    }

    @Override
    public final void updateLatestShowingTime() {
        Prefs.putLong("key_full_screen_ad_latest_showing_time", System.currentTimeMillis());
    }
}
