/*
 * Runnable that pollAd posts to the main thread. run calls checkPreload to decide whether to
 * refill the slot's cache.
 */
package com.leo.platformlib.business.request.engine;

class CachePreloadTask implements Runnable {
    final AdCacheManager cacheManager;
    final String slot;

    CachePreloadTask(AdCacheManager cacheManager, String slot) {
        this.cacheManager = cacheManager;
        this.slot = slot;
    }

    @Override
    public void run() {
        cacheManager.checkPreload(slot);
    }
}
