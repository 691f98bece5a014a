/*
 * Runnable that addToCache posts to the main thread. run downloads images for the placement's
 * newly cached ads, working on a copy of the list.
 */
package com.leo.platformlib.business.request.engine;

import com.leo.platformlib.tools.AdImageCache;

import java.util.LinkedList;

class CacheFillTask implements Runnable {
    final AdCacheManager cacheManager;
    final String slot;
    final LinkedList adList;

    CacheFillTask(AdCacheManager cacheManager, String slot, LinkedList list) {
        this.cacheManager = cacheManager;
        this.slot = slot;
        adList = list;
    }

    @Override
    public void run() {
        new AdImageCache(slot, new LinkedList(adList)).downloadImages();
    }
}
