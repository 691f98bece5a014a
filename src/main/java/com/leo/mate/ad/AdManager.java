/*
 * Decides whether a full-screen ad may be shown and keeps the loader, the current ad request and a
 * readiness flag between calls. showFullScreenAd checks connectivity first, then the time elapsed
 * since the stored last-show time. It then creates the loader with an AdListener if needed, loads
 * or reloads a request, and returns the readiness flag that the listener sets. The loader and
 * request are static and shared by every instance, while the flag belongs to the instance; reset
 * clears all three so the next check starts a fresh load. Static getters read per-placement show
 * counts from preferences, each defaulting to 1.
 */
package com.leo.mate.ad;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.framework.app.AppConstants;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.ads.FullScreenAdLoader;
import com.leo.mate.db.StoreHolder;
import com.leo.mate.util.Logger;
import com.leo.mate.util.NetworkUtil;
import com.leo.mate.util.Prefs;

/**
 * 管理广告请求。
 */
public final class AdManager {

    protected final String tag = getClass().getSimpleName();

    private static AdManager instance = null;

    public static AdPresenter adProvider = null;
    public static AdRequest fullScreenAd = null;

    // 广告是否已准备好。
    boolean adReady = false;

    /**
     * Synchronized, so concurrent first calls still create only one manager.
     */
    public static synchronized AdManager getInstance() {
        if (null == instance) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 判断是否要展示全屏广告，包括网络、时间控制及广告是否准备好几方面因素。
     * @return 是否展示广告
     */
    public final boolean showFullScreenAd() {
        boolean flag = false;

        if (!NetworkUtil.isNetworkConnected(VidmateApplication.getInstance())) {
            Logger.info(tag, "全屏广告 -> 无网络。"); // 无网络，不展示广告
        } else {
            long lastShowTime = Prefs.getInstance(VidmateApplication.getInstance()).getLong("key_fullscreen_ad_last_show_time", 0);
            long now = System.currentTimeMillis();

            // A stored time of 0 means no show has been recorded, so the interval test is skipped.
            // Otherwise, with a last show at 1000 ms and now at 61000 ms, the 60000 ms elapsed
            // must reach FULLSCREEN_AD_INTERVAL.
            if ((0 == lastShowTime) || (now - lastShowTime >= AppConstants.FULLSCREEN_AD_INTERVAL)) {
                if (adProvider == null) {
                    adProvider = new FullScreenAdLoader();
                    adProvider.setCallback(new AdListener(this)); // 设置广告结果监听器
                }

                if (fullScreenAd == null) {
                    fullScreenAd = adProvider.loadAd();
                }

                // 当前广告不可用时，重新获取一个
                if (!adProvider.isAdAvailable(fullScreenAd)) {
                    fullScreenAd = adProvider.loadAd();
                }

                // adReady is set only by AdListener.onDetailAdPrepared, so the first calls return false
                // while loading.
                if (!adReady) {
                    Logger.info(tag, "全屏广告 -> 还没有准备好。");
                } else {
                    Logger.info(tag, "展示全屏广告。");
                    flag = true;
                }
            } else {
                Logger.info(tag, "全屏广告 -> 展示时间没到。");
            }
        }

        return flag;
    }

    /**
     * 获取首页全屏广告展现次数，默认为 1 次。
     * @return 次数
     */
    public static int getHomepageFullscreenCount() {
        // Called for its side effect: it makes sure the Prefs singleton, whose static reader these
        // getters use, has been initialized.
        StoreHolder.getInstance();
        return Prefs.getInt("homepage_fullscreen", 1);
    }

    /**
     * 获取内容页广告展现次数
     * @return 次数
     */
    public final static int getContentpageCount() {
        StoreHolder.getInstance();
        return Prefs.getInt("contentpage", 1);
    }

    /**
     * 获取 native page 的半屏广告展现次数
     * @return 次数
     */
    public final static int getNativeHalfscreenCount() {
        StoreHolder.getInstance();
        return Prefs.getInt("native_halfscreen", 1);
    }

    /**
     * 获取 native page 的全屏广告展现次数
     * @return 次数
     */
    public final static int getNativeFullscreenCount() {
        StoreHolder.getInstance();
        return Prefs.getInt("native_fullscreen", 1);
    }

    /**
     * 获取通知广告展现次数
     * @return 次数
     */
    public final static int getNotificationCount() {
        StoreHolder.getInstance();
        return Prefs.getInt("notification", 1);
    }

    /**
     * Clearing adReady together with the loader means a new request is reported ready only after
     * its own callback fires.
     */
    public final void reset() {
        adProvider = null;
        fullScreenAd = null;
        adReady = false;
    }
}
