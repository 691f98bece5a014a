/*
 * Runnable that creates and starts one preload ad for a BatmobiCacheLoader.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import com.leo.platformlib.entity.NativeAdType;

class BatmobiPreloadTask implements Runnable {

    final BatmobiCacheLoader loader;

    BatmobiPreloadTask(BatmobiCacheLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // The loader's placementId becomes the ad's slot and its sourceName the id given to
        // MntLib.load.
        BatmobiPreloadNativeAd nativeAd = new BatmobiPreloadNativeAd(loader.placementId, loader.sourceName, new NativeAdType());
        nativeAd.setPreloadListener(loader);
        loader.cache.add(nativeAd);
        try {
            nativeAd.loadAd();
        } catch (Exception e) {
            // The loader gets no callback for a thrown exception.
            e.printStackTrace();
        }
    }

}
