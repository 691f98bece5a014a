/*
 * Preloads ads for one placement through the Batmobi SDK and reports the result to AdCacheManager.
 * Call setup, then preload: preload makes a fresh cache list and hands a BatmobiPreloadTask to
 * ThreadUtils.execute, which adds a BatmobiPreloadNativeAd to that list and makes this loader its
 * CacheCallback.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import com.leo.platformlib.business.request.engine.AbstractPreloadAd;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.LinkedList;

public class BatmobiCacheLoader extends AbstractPreloadAd implements AdCacheManager.CacheCallback {

    private AdCacheManager cacheManager;

    /**
     * Created anew by each preload call; holds the preloading ad, and the whole list goes to
     * addToCache on success.
     */
    LinkedList<BaseNativeAd> cache;

    public void setup(String placementId, String sourceName, AdCacheManager cacheManager, int sourceIndex, AdCacheManager.RetryCounter listener) {
        this.placementId = placementId;
        this.sourceName = sourceName;
        this.cacheManager = cacheManager;
        this.sourceIndex = sourceIndex;
        this.listener = listener;
    }

    public void preload() {
        cache = new LinkedList<>();
        ThreadUtils.execute(new BatmobiPreloadTask(this));
    }

    /**
     * 拉取成功回调
     */
    @Override
    public void onCacheReady() {
        // The lock is on the class, so addToCache calls from all loader instances run one at a
        // time.
        synchronized (BatmobiCacheLoader.class) {
            if (cacheManager != null) cacheManager.addToCache(placementId, cache);
        }
        cacheManager.onPreloadDone();
        Debug.d("AD_LOG_PL1", "广告位:" + placementId + " batmobi cache拉取成功 ");

    }

    /**
     * 拉取失败回调
     */
    @Override
    public void onCacheError(String msg) {
        Debug.d("AD_LOG_PL1", "广告位:" + placementId + " batmobi cache拉取失败 ");
        // The source position and retry listener stored by setup are handed back to preloadNext.
        cacheManager.preloadNext(placementId, "batmobi", sourceIndex, listener);
    }
}
