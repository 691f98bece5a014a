/*
 * Runnable that holds an MNativeAd reference; its run method does nothing.
 */
package com.leo.platformlib.business.request.engine;

class NativeAdHolderTask implements Runnable {
    final MNativeAd nativeAd;

    NativeAdHolderTask(MNativeAd ad) {
        this.nativeAd = ad;
    }

    @Override
    public void run() {
        // 不做任何事
    }
}
