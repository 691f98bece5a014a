/*
 * Runnable that starts one BatmobiNativeAd load; BatmobiEngine posts it to the main thread.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.tools.Debug;

class BatmobiLoadTask implements Runnable {

    /**
     * Used only for its engineKey when a failure is reported.
     */
    final BatmobiEngine engine;
    final BaseNativeAd nativeAd;

    BatmobiLoadTask(BatmobiEngine engine, BaseNativeAd nativeAd) {
        this.engine = engine;
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        // A load that threw reaches the listener as a failure.
        try {
            nativeAd.loadAd();
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error on BatmobiEngine loadAd: " + e.getMessage());
            // Without a listener the exception is only logged.
            if (nativeAd.mEngineListener != null) {
                nativeAd.mEngineListener.onEngineFailed(engine.engineKey, e.getMessage());
            }
        }
    }
}
