/*
 * Presenter for the screen-lock ad, shown in a floating system window instead of a view supplied
 * by the caller. It owns a ScreenLockAdWindow. Showing fills that window's container and opens it;
 * dismissing removes the view, hides the window and drops the cached ad. isNativeAdEnable gates
 * loading and showing on the network, a never-show preference and the time since the last showing,
 * which onAdShowed records. ScreenLockWindowNativeAdService creates and drives it.
 */
package com.leo.advertising.commonadimpl.screenlock;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.advertising.engine.AdCacheManager;
import com.leo.advertising.engine.AdIdProvider;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.device.DeviceUtil;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;

public final class ScreenLockAdProvider extends AdPresenter {

    /**
     * One strategy object is created lazily and shared by every instance of this class.
     */
    private static AdLoadStrategy sharedConfig;
    private Context context;
    private ScreenLockAdWindow adWindow;

    public ScreenLockAdProvider(Context context) {
        this.context = context;
        // The window is built once here and reused for every showing.
        adWindow = new ScreenLockAdWindow(context);
    }

    @Override
    public final void show(AdRequest requestContext, ViewGroup container) {
        // The container argument is ignored. The ad always goes into the window's own container,
        // which is first emptied of any earlier ad.
        ViewGroup adContainer = adWindow.getAdContainer();
        if (adContainer != null)
            adContainer.removeAllViews();
        super.show(requestContext, adContainer);
    }

    @Override
    protected final int getAdCount() {
        return AdManager.getInstance().getNativeHalfscreenCount();
    }

    @Override
    protected final AdRequest createAdRequest() {
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setPosition(97);
        AdRequest adRequest = builder.build();
        adRequest.adIdSet = new AdIdProvider.ScreenLockAdIdSet();
        return adRequest;
    }

    @Override
    protected final AdLoadStrategy getLoadStrategy() {
        if (sharedConfig == null) {
            sharedConfig = new AdLoadStrategy();
        }
        return sharedConfig;
    }

    @Override
    protected final NativeAdRenderer createRenderer() {
        return new ScreenLockAdView();
    }

    @Override
    protected final boolean shouldPreload() {
        return true;
    }

    @Override
    protected final boolean showsInWindow() {
        return true;
    }

    @Override
    protected final long getAdInterval() {
        // 12-hour default, the same as in isNativeAdEnable below.
        return Prefs.getLong("vidmate_native_lock_ad_interval", 43200000L);
    }

    @Override
    protected final int getShowDelay() {
        return 0;
    }

    @Override
    protected final void onAdShowed() {
        if (adWindow != null) {
            // The window is added only after the ad has been shown into its container; the showing
            // time is recorded afterwards.
            adWindow.showWindow();
        }
        updateLatestShowingTime();
        AdLogger.log("native ad", "screen lock native ad showed, update latest showing time");
    }

    @Override
    public final void updateLatestShowingTime() {
        Prefs.putLong("key_screen_lock_ad_latest_showing_time", System.currentTimeMillis());
    }

    @Override
    protected final void onAdDismissed(AdRequest requestContext) {
        removeAdView(requestContext);
        if (adWindow != null) {
            adWindow.hideWindow();
        }
        // Removing the cached ad means the next load must fetch a new one.
        AdCacheManager.getInstance().removeCache(requestContext);
    }

    @Override
    public final boolean isNativeAdEnable() {
        boolean isNetWorkEnable = DeviceUtil.isNetworkAvailable(context);
        // Unlike NotificationAdProvider, a missing interval falls back to 12 hours here, so the
        // screen-lock ad is enabled by default.
        long lockAdInterval = Prefs.getLong("vidmate_native_lock_ad_interval", 43200000L);//12 hours
        // Once this preference is set, the ad is blocked regardless of the time.
        boolean isNeverShow = Prefs.getBoolean("key_screen_lock_ad_never_show", false);
        long lastShowTime = Prefs.getLong("key_screen_lock_ad_latest_showing_time", 0L);
        // The first check stores the current time, which delays the first ad by one full interval.
        if (lastShowTime == 0 && lockAdInterval >= 0) {
            updateLatestShowingTime();
            lastShowTime = System.currentTimeMillis();
        }
        boolean isTimeForAd;
        if (lockAdInterval < 0) {
            isTimeForAd = false;
        } else {
            long showedIntervalTime = System.currentTimeMillis() - lastShowTime;
            // For example, with the default interval and a last show 12 hours and one second ago,
            // 43201000 > 43200000, so it is time.
            isTimeForAd = showedIntervalTime > lockAdInterval;
        }
        Logger.info(tag, "super.isNativeAdEnable() : " + super.isNativeAdEnable() + ", isNetWorkEnable : " + isNetWorkEnable
                + ", !neverShow : " + (!isNeverShow) + ", isTimeForAd : " + isTimeForAd);
        return super.isNativeAdEnable() && isNetWorkEnable && !isNeverShow && isTimeForAd;
    }

    @Override
    public final void release() {
        super.release();

        // Hiding the window after releasing the presenter also takes it off the screen when the
        // service stops.
        if(adWindow != null)
            adWindow.hideWindow();
    }

}
