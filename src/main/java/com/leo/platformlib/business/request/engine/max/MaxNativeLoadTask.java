/*
 * Runs on the main thread after MaxNativeAd.loadAd. It starts the controller with the ad as
 * listener, unless release has already dropped the controller.
 */
package com.leo.platformlib.business.request.engine.max;

class MaxNativeLoadTask implements Runnable{
    final MaxNativeAd nativeAd;

    MaxNativeLoadTask(MaxNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        if (nativeAd.mNativeAd != null) {
            nativeAd.mNativeAd.loadAd(false, nativeAd);
        }
    }
}
