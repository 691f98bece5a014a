/*
 * Timer task that AdCacheManager schedules when it is constructed; each run delegates to
 * checkValidity, which purges expired entries every 30 minutes after a first run at one second.
 */
package com.leo.advertising.engine;

import java.util.TimerTask;

final class CacheCleanupTask extends TimerTask {
    final AdCacheManager cacheManager;

    CacheCleanupTask(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public final void run() {
        AdCacheManager.checkValidity(this.cacheManager);
    }
}
