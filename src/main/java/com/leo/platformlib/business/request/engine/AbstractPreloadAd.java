/*
 * Holds the state each preload helper shares: the application context taken at construction, the
 * placement, source name and index being loaded, and the retry counter.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;

import com.leo.platformlib.LeoAdPlatform;

public abstract class AbstractPreloadAd {

    protected Context context;
    /**
     * Read once, when the class loads, from the platform's config manager; every subclass sees
     * that same value.
     */
    protected static final int cacheLimit = LeoAdPlatform.getInstance().configManager.getCacheLimit();
    protected AdCacheManager.RetryCounter listener;
    protected int sourceIndex;
    public String sourceName;
    public String placementId;
    protected String slot;

    public AbstractPreloadAd() {
        this.context = LeoAdPlatform.getContext();
    }
}
