package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.entity.AdSourceConfig;

/**
 * Carries one fallback attempt; it shares its counter with the earlier attempt, so the retry
 * budget stays shared.
 */
class SourceRetryTask implements Runnable {
    final AdCacheManager cacheManager;
    final String slot;
    final AdSourceConfig sourceConfig;
    final int sourceIndex;
    final AdCacheManager.RetryCounter counter;

    SourceRetryTask(AdCacheManager mgr, String s, AdSourceConfig cfg, int idx, AdCacheManager.RetryCounter c) {
        cacheManager = mgr;
        slot = s;
        sourceConfig = cfg;
        sourceIndex = idx;
        counter = c;
    }

    @Override
    public void run() {
        cacheManager.preloadSource(slot, sourceConfig.appKey, sourceConfig.name, sourceIndex, counter);
    }
}
