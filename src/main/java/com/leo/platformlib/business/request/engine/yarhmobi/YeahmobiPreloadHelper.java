/*
 * Preloads one yeahmobi ad for a placement into AdCacheManager. init stores the placement, source
 * name, cache manager, source index and retry counter, and has to run before preload. preload
 * creates a YeahmobiPreloadNativeAd with this helper as its cache callback, starts it and keeps it
 * in a fresh list. When the ad reports ready the list goes to the cache and the manager is told
 * preloading is done; on error the manager is asked to preload the next source from the stored
 * index.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import com.leo.platformlib.business.request.engine.AbstractPreloadAd;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.tools.Debug;

import java.util.LinkedList;

public class YeahmobiPreloadHelper extends AbstractPreloadAd implements
        AdCacheManager.CacheCallback {

    /**
     * Ads built by the latest preload call; onCacheReady hands the whole list to the cache.
     */
    private LinkedList<BaseNativeAd> ads;

    /**
     * Cache manager from init, used by both callbacks.
     */
    private AdCacheManager callback;

    public void init(String placementId, String optionsId, AdCacheManager callback, int currentIndex,
                     AdCacheManager.RetryCounter adReloadCounters) {
        this.placementId = placementId;
        this.sourceName = optionsId;
        this.callback = callback;
        this.sourceIndex = currentIndex;
        this.listener = adReloadCounters;
    }

    public void preload() {
        // A new list on every call, so a second preload replaces the list an earlier, still
        // pending callback would hand over.
        ads = new LinkedList<>();
        try {
            // The helper's placementId becomes the ad's slot, and the optionsId stored as
            // sourceName is the placement requested from the SDK.
            YeahmobiPreloadNativeAd nativeAd = new YeahmobiPreloadNativeAd(
                    placementId, sourceName, new NativeAdType());
            nativeAd.setPreloadListener(this);
            try {
                nativeAd.loadAd();
                // The ad joins the list only if loadAd returns without throwing; a throw is
                // printed and leaves the list empty.
                ads.add(nativeAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Debug.d("AD_LOG_PL1", "start preload " + placementId + " YeahmobiPreloadHelper error:" + e.getMessage());
        }
    }

    @Override
    public void onCacheReady() {
        // Adds to the cache while holding a class-wide lock; onPreloadDone runs outside the lock
        // and, unlike the addition, without a null check on the callback.
        synchronized (YeahmobiPreloadHelper.class) {
            if (callback != null) {
                callback.addToCache(placementId, ads);
            }
        }
        callback.onPreloadDone();
        Debug.d("AD_LOG_PL1", "广告位:" + placementId + " yeahmobi cache拉取成功 ");
    }

    @Override
    public void onCacheError(String error) {
        Debug.d("AD_LOG_PL1", "广告位:" + placementId + " yeahmobi cache拉取失败 ");
        // Passes the "yeahmobi" key, this source's index and the retry counter from init so the
        // manager knows which source failed and where to continue.
        callback.preloadNext(placementId, "yeahmobi", sourceIndex, listener);
    }
}
