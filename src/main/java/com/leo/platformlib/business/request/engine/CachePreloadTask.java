package com.leo.platformlib.business.request.engine;

/**
 * Posted after each pollAd so the cache refill check runs on the main thread.
 */
class CachePreloadTask implements Runnable {
    final AdCacheManager cacheManager;
    final String slot;

    CachePreloadTask(AdCacheManager mgr, String s) {
        cacheManager = mgr;
        slot = s;
    }

    @Override
    public void run() {
        cacheManager.checkPreload(slot);
    }
}
