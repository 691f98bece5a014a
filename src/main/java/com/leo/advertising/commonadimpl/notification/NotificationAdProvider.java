/*
 * Configures the presenter for the notification ad: its request, renderer, load strategy, ad count
 * and showing interval. It also holds the gate that decides whether a new notification ad may be
 * loaded. The gate compares the latest showing time stored in preferences with the configured
 * interval.
 */
package com.leo.advertising.commonadimpl.notification;

import com.leo.advertising.engine.AdIdProvider;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.device.DeviceUtil;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;

public final class NotificationAdProvider extends AdPresenter {

    @Override
    protected final int getAdCount() {
        // Count comes from AdManager's notification setting.
        return AdManager.getInstance().getNotificationCount();
    }

    @Override
    protected final AdRequest createAdRequest() {
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setPosition(99);
        AdRequest adRequest = builder.build();
        // Notification-specific set of ad ids for this request.
        adRequest.adIdSet = new AdIdProvider.NotificationAdIdSet();
        return adRequest;
    }

    @Override
    protected final long getAdInterval() {
        // The default of 43200000 ms is 12 hours.
        return Prefs.getLong("vidmate_inform_ad_interval", 43200000L);
    }

    @Override
    protected final AdLoadStrategy getLoadStrategy() {
        return new AdLoadStrategy();
    }

    @Override
    protected final NativeAdRenderer createRenderer() {
        // Renderer the presenter uses when it shows the ad, for example in
        // NotificationNativeAdActivity's container.
        return new NotificationAdView();
    }

    @Override
    protected final boolean shouldPreload() {
        return true;
    }

    @Override
    protected final void onAdShowed() {}

    @Override
    protected final void onAdDismissed(AdRequest requestContext) {}

    @Override
    public final void updateLatestShowingTime() {
        // Stores wall-clock milliseconds, which isNativeAdEnable reads back.
        Prefs.putLong("key_notification_ad_latest_showing_time", System.currentTimeMillis());
    }

    /**
     * This gate reads the configured interval with its own default of -1, where getAdInterval
     * defaults to 12 hours.
     */
    @Override
    public final boolean isNativeAdEnable() {
        boolean isNetWorkEnable = DeviceUtil.isNetworkAvailable(VidmateApplication.getInstance());
        long notificationAdInterval = Prefs.getLong("vidmate_inform_ad_interval", -1L);
        long latestShowingTime = Prefs.getLong("key_notification_ad_latest_showing_time", 0L);
        // On first use with a valid interval the current time is stored, so the first ad waits one
        // full interval instead of showing at once.
        if (latestShowingTime == 0 && notificationAdInterval >= 0) {
            updateLatestShowingTime();
            latestShowingTime = System.currentTimeMillis();
        }
        boolean isTimeForAd;
        // A missing or negative interval disables the ad.
        if (notificationAdInterval < 0) {
            isTimeForAd = false;
        } else {
            long showedIntervalTime = System.currentTimeMillis() - latestShowingTime;
            // The comparison is strictly greater. With an interval of 43200000 and a last show 13
            // hours (46800000 ms) ago the result is true; at exactly 12 hours it is false.
            isTimeForAd = showedIntervalTime > notificationAdInterval;
        }
        Logger.info(tag, "super.isNativeAdEnable() : " + super.isNativeAdEnable() + ", isNetWorkEnable : " + isNetWorkEnable
                + ", isTimeForAd : " + isTimeForAd);
        // All three conditions must hold; the first is AdPresenter's own check.
        return super.isNativeAdEnable() && isNetWorkEnable && isTimeForAd;
    }

}
