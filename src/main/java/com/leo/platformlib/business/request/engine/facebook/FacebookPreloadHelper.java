/*
 * Preloads a batch of native ads for one placement into AdCacheManager. configure must run before
 * loadAds, with context and cacheLimit coming from the base class. loadAds builds a
 * NativeAdsManager once and starts it. onAdsLoaded drains its unique ads into pendingAds, wraps
 * each in an FBPreloadNativeAd tagged with placementId, adds them to the cache and signals
 * onPreloadDone. onAdError passes the placement, sourceIndex and retry listener to preloadNext so
 * the cache manager can move on.
 */
package com.leo.platformlib.business.request.engine.facebook;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.leo.platformlib.business.request.engine.AbstractPreloadAd;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

import java.util.LinkedList;

public class FacebookPreloadHelper extends AbstractPreloadAd implements NativeAdsManager.Listener {

    /**
     * Created on the first loadAds and reused afterwards, so later loads keep the sourceName and
     * cacheLimit it was built with.
     */
    private NativeAdsManager adsManager;
    /**
     * Holds only the ads of the latest onAdsLoaded call.
     */
    private LinkedList<NativeAd> pendingAds = new LinkedList<>();
    private AdCacheManager cacheCallback;

    public void configure(String placement, String sourceName, AdCacheManager callback, int sourceIndex, AdCacheManager.RetryCounter listener) {
        this.placementId = placement;
        this.sourceName = sourceName;
        this.cacheCallback = callback;
        this.sourceIndex = sourceIndex;
        this.listener = listener;
    }

    public void loadAds() {
        createAdsManager();
        adsManager.setListener(this);
        try {
            Debug.d("AD_LOG_PL1", "start preload " + placementId + " preload request cacheSize :" + cacheLimit);
            adsManager.loadAds();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL1", " loadAds in FacebookPreloadHelper :" + e.getMessage());
        }
    }

    private void createAdsManager() {
        if (adsManager == null) {
            // sourceName, not placementId, is the id handed to the SDK, and cacheLimit is the
            // number of ads requested.
            adsManager = new NativeAdsManager(context, sourceName, cacheLimit);
        }
    }

    @Override
    public void onAdsLoaded() {
        if (adsManager != null) {
            int count = adsManager.getUniqueNativeAdCount();
            Debug.d("AD_LOG_PL1", placementId + " facebook preload receive " + count + " campaigns");
            // Ads of an earlier load are in the cache already.
            pendingAds.clear();
            // Example: a count of 3 makes three nextNativeAd calls, which yield three wrappers.
            for (int i = 0; i < count; i++) {
                NativeAd ad = adsManager.nextNativeAd();
                pendingAds.add(ad);
                Debug.d("AD_LOG_PL1", " title " + ad.getAdTitle());
            }
            LinkedList<BaseNativeAd> ads = buildPreloadAds();
            // The class-wide lock serializes cache insertion across every helper instance.
            synchronized (FacebookPreloadHelper.class) {
                if (cacheCallback != null && ads != null) {
                    cacheCallback.addToCache(placementId, ads);
                }
            }
            // Signalled even when no ads came back and nothing was cached.
            cacheCallback.onPreloadDone();
            Debug.d("AD_LOG_PL1", "广告位:" + placementId + " facebook cache拉取成功 ");
        }
    }

    @Override
    public void onAdError(AdError e) {
        Debug.e("AD_LOG_PL1", "广告位:" + placementId + " facebook cache拉取失败" + " " +
                " error code " + e.getErrorCode() + " error msg " + e.getErrorMessage());
        cacheCallback.preloadNext(placementId, "facebook", sourceIndex, listener);
    }

    private LinkedList<BaseNativeAd> buildPreloadAds() {
        // Stays null when no ads arrived, which makes onAdsLoaded skip addToCache.
        LinkedList<BaseNativeAd> ads = null;
        if (pendingAds.size() > 0) {
            ads = new LinkedList<BaseNativeAd>();
            for (NativeAd ad : pendingAds) {
                FBPreloadNativeAd fbPreloadNativeAd = new FBPreloadNativeAd();
                fbPreloadNativeAd.setNativeAd(ad, placementId);
                ads.add(fbPreloadNativeAd);
            }
        }
        return ads;
    }
}
