/*
 * Preloads a single ad for one slot into the AdCacheManager. configure must be called first, since
 * preload reads slot, placementId and the cache manager set there. The ad is added to the list
 * after loadAd returns. Its later onCacheReady hands that list to the cache, while onCacheError or
 * a thrown load passes the slot on to the next source.
 */
package com.leo.platformlib.business.request.engine.baidu;

import com.leo.platformlib.business.request.engine.AbstractPreloadAd;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.entity.NativeAdType;
import com.leo.platformlib.tools.Debug;

import java.util.LinkedList;

public class BaiduPreloadHelper extends AbstractPreloadAd implements AdCacheManager.CacheCallback {

    private LinkedList<BaseNativeAd> ads;

    private AdCacheManager cacheListener;

    public void configure(String slot, String placementId, AdCacheManager cacheListener,
                          int index, AdCacheManager.RetryCounter listener) {
        this.slot = slot;
        this.placementId = placementId;
        this.cacheListener = cacheListener;
        sourceIndex = index;
        this.listener = listener;
    }

    public void preload() {

        // Each preload starts a new list that holds at most this one ad.
        ads = new LinkedList<BaseNativeAd>();
        try {
            BaiduPreloadNativeAd preloadAd = new BaiduPreloadNativeAd(slot, placementId, new NativeAdType());
            preloadAd.setPreloadListener(this);
            preloadAd.loadAd();
            ads.add(preloadAd);
            Debug.d("AD_LOG_PL1","start preload " + slot + " preload request cacheSize :" + cacheLimit);
        } catch (Exception e) {
            Debug.d("AD_LOG_PL1","start preload " + slot + " BaiduPreloadHelper error:" + e.getMessage());
            onCacheError(e.getMessage());
        }

    }


    @Override
    public void onCacheReady() {

        // The class-wide lock serializes cache additions across all helper instances.
        synchronized (BaiduPreloadHelper.class) {
            if (cacheListener != null) {
                cacheListener.addToCache(slot, ads);
            }
        }
        cacheListener.onPreloadDone();
        Debug.d("AD_LOG_PL1", "\u5e7f\u544a\u4f4d:" + slot + " baidu cache\u62c9\u53d6\u6210\u529f ");
    }

    @Override
    public void onCacheError(String error) {
        Debug.d("AD_LOG_PL1", "\u5e7f\u544a\u4f4d:" + slot + " baidu cache\u62c9\u53d6\u5931\u8d25 ");
        cacheListener.preloadNext(slot, "baidu", sourceIndex, listener);
    }



}
