/*
 * Coordinates the notification ad: it loads a native ad through a presenter, posts a notification
 * when the ad is ready, and opens the full-screen ad activity when asked to show it. loadAd either
 * starts a fresh NotificationAdProvider or reuses the presenter already stored in
 * PresenterPairRegistry under the notification key. The presenter and request pair lives both in
 * the static currentAdPair and in that registry, where NotificationNativeAdActivity reads it back.
 * When the presenter reports a prepared ad, onDetailAdPrepared downloads its icon and
 * NotificationAdDisplayListener posts the notification.
 */
package com.leo.advertising.commonadimpl.notification;

import android.content.Context;
import android.content.Intent;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.NativeAdContent;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.advertising.engine.presenter.PresenterPairRegistry;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.ad.AdManager;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class NotificationAdManager implements AdPresenterCallback {

    private static NotificationAdManager INSTANCE = new NotificationAdManager();

    private NotificationAdManager() {
    }

    public static NotificationAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Presenter and request of the ad in progress, shared with NotificationAdDisplayListener. It
     * is null after clearAd or after a successful showAd.
     */
    static PresenterPairRegistry.PresenterPair currentAdPair;

    /**
     * Only logs the dismissal; no ad state is changed here.
     */
    public static void onNotificationDeleted() {
        AdLogger.log("native ad", "notification deleted by user or other apps");
    }

    /**
     * Synchronized on the singleton. It releases the presenter and forgets the pair, and does
     * nothing when there is no pair or no presenter.
     */
    synchronized final void clearAd() {
        if (currentAdPair != null && currentAdPair.presenter != null) {
            AdLogger.log("native ad", "native ad notification clear ad stuff");
            currentAdPair.presenter.release();
            currentAdPair = null;
        }
    }

    public static void loadAd() {
        // The registry copy is read first, so a load started earlier is still seen after
        // currentAdPair was nulled.
        currentAdPair = PresenterPairRegistry.getInstance().get("presenter_pair_notification");
        // A negative count ends the load before any request is made, although currentAdPair keeps
        // the registry value.
        if (AdManager.getInstance().getHomepageFullscreenCount() < 0)
            return;
        if (currentAdPair == null) {
            NotificationAdProvider adProvider = new NotificationAdProvider();
            if (adProvider.isNativeAdEnable()) {
                preload(adProvider);
            }
        } else if (currentAdPair.presenter != null) {
            // A request that is still outstanding and unprepared is left to finish; the pair is
            // only written back to the registry.
            if (currentAdPair.presenter.isRequesting(currentAdPair.request)
                    && !currentAdPair.presenter.isPrepared(currentAdPair.request)) {
                AdLogger.log("native ad", "notification native ad is requesting");
                PresenterPairRegistry.getInstance().put("presenter_pair_notification", currentAdPair);
            } else if (currentAdPair.presenter.isNativeAdEnable()) {
                preload(currentAdPair.presenter);
            }
        }
    }

    private static void preload(AdPresenter preloadAdProvider) {
        AdLogger.log("native ad", "notification ad preload");
        // The singleton becomes the callback, so onDetailAdPrepared below receives the prepared
        // ad.
        preloadAdProvider.setCallback(INSTANCE);
        AdRequest adRequest = preloadAdProvider.loadAd();

        currentAdPair = new PresenterPairRegistry.PresenterPair();
        currentAdPair.presenter = preloadAdProvider;
        currentAdPair.request = adRequest;

        // Stored under the shared key so the activity and later loadAd calls find this pair.
        PresenterPairRegistry.getInstance().put("presenter_pair_notification", currentAdPair);
    }

    public final void showAd(Context context) {
        if (currentAdPair == null) {
            currentAdPair = PresenterPairRegistry.getInstance().get("presenter_pair_notification");
        }
        boolean isAdShow = false;
        if (currentAdPair != null) {
            // Only a prepared request is shown; anything else is just logged below.
            isAdShow = currentAdPair.presenter.isPrepared(currentAdPair.request);
        }
        if (isAdShow) {
            PresenterPairRegistry.getInstance().put("presenter_pair_notification", currentAdPair);
            Intent intent = new Intent(context, NotificationNativeAdActivity.class);
            // Required because the context passed in need not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // The activity takes the pair from the registry, so the manager lets go of its own
            // reference here.
            currentAdPair = null;
        } else {
            AdLogger.log("native ad", "try show notification ad content, but ad not prepared");
        }
    }

    @Override
    public final void onDetailAdPrepared(AdRequest requestContext, AdResponse adCreative) {
        AdLogger.log("native ad", "notification ad is prepared, download ad icon");
        NativeAdContent ad = adCreative.ad;
        // Without ad content nothing is downloaded and no notification appears.
        if (ad != null) {
            // The null size and options arguments mean loader defaults are used. The listener
            // receives either the bitmap or the failure.
            ImageLoader.getInstance().loadImage(ad.getIconUrl(), null, null,
                    new NotificationAdDisplayListener(this, ad), null);
        }
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onFSDialogDismiss() {
    }

    @Override
    public final void onAdClosed() {
    }

}
