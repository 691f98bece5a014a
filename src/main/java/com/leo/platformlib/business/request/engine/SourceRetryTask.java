/*
 * Runnable that preloadNext posts to the main thread to load a fallback source. run calls
 * preloadSource with the stored config's appKey, name and index. It passes the same RetryCounter,
 * so the whole chain shares one attempt limit.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.entity.AdSourceConfig;

class SourceRetryTask implements Runnable {
    final AdCacheManager cacheManager;
    final String slot;
    final AdSourceConfig sourceConfig;
    final int sourceIndex;
    final AdCacheManager.RetryCounter counter;

    SourceRetryTask(AdCacheManager cacheManager, String slot, AdSourceConfig sourceConfig, int sourceIndex, AdCacheManager.RetryCounter counter) {
        this.cacheManager = cacheManager;
        this.slot = slot;
        this.sourceConfig = sourceConfig;
        this.sourceIndex = sourceIndex;
        this.counter = counter;
    }

    @Override
    public void run() {
        cacheManager.preloadSource(slot, sourceConfig.appKey, sourceConfig.name, sourceIndex, counter);
    }
}
